package go.crypto;

public interface Writer {
    long write(byte[] p) throws Exception;
}
