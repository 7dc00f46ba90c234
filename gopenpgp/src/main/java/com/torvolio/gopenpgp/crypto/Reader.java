package com.torvolio.gopenpgp.crypto;

/**
 * The Java side of a Go reader; decryptStream consumes any implementation of it.
 */
public interface Reader {
    /**
     * Fills p and returns how many bytes were written; failures are reported by throwing.
     */
    public long read(byte[] p) throws Exception;
}
