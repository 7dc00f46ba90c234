// Stand-in for the native library that the bindings load: the Go side's WriteCloser interface.
package go.crypto;

public interface WriteCloser {
    long write(byte[] data) throws Exception;
    void close() throws Exception;
}
