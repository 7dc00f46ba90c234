package com.torvolio.gopenpgp.crypto;

/**
 * The Java side of a Go reader; decryptStream consumes any implementation of it.
 */
public interface Reader {
    /**
     * Fills p0 and returns how many bytes were written; failures are reported by throwing.
     */
    public long read(byte[] p0) throws Exception;
}
