package go.crypto;

public interface Reader {
    long read(byte[] p0) throws Exception;
}
