package com.torvolio.gopenpgp.crypto;

// WriteCloser is a writer that can also be closed
public interface WriteCloser extends Writer {
    // Write writes the given bytes
    long write(byte[] data) throws Exception;

    // Close closes the writer
    void close() throws Exception;
}
