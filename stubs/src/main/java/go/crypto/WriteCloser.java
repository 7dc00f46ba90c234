package go.crypto;

public interface WriteCloser {
    long write(byte[] data) throws Exception;
    void close() throws Exception;
}
