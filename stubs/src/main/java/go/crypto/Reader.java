// Stand-in for the native library that the bindings load: the Go side's Reader interface.
package go.crypto;

public interface Reader {
    long read(byte[] p) throws Exception;
}
