package com.torvolio.gopenpgp.crypto;

/**
 * Implementations return the count of bytes written as a long.
 */
public interface Writer {
    // Write byte slice to the writer
    public long write(byte[] p) throws Exception;
}
