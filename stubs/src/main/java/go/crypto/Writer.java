// Stand-in for the native library that the bindings load: the Go side's Writer interface.
package go.crypto;

public interface Writer {
    long write(byte[] p) throws Exception;
}
