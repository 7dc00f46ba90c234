// Stand-in for the native library that the bindings load: the literal data's binary flag, file name and time.
package go.crypto;

public class PlainMessageMetadata {
    public boolean IsBinary;
    public String Filename;
    public long ModTime;

}
