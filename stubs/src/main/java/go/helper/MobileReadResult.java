// Stand-in for the native library that the bindings load: one read of a mobile reader (count, end flag, bytes).
package go.helper;

public class MobileReadResult {
    public long N;
    public boolean IsEOF;
    public byte[] Data;

}
