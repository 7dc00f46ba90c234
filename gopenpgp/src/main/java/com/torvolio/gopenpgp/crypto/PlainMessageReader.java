/*
 * Java proxy for a Go-side plaintext reader, returned by SessionKey's stream decryption and usable
 * through the Reader interface. Callers pull bytes with read, and can ask Go for the message
 * metadata and a signature check.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class PlainMessageReader implements Seq.Proxy, Reader {
    static { Crypto.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    PlainMessageReader(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public PlainMessageReader() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();

    public native PlainMessageMetadata getMetadata();
    @Override public native long read(byte[] p) throws Exception;
    public native void verifySignature() throws Exception;

    /**
     * No fields are compared, so any two readers are equal and hashCode is always 1; instances
     * cannot be told apart by equals.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PlainMessageReader)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PlainMessageReader").append("{");
        return b.append("}").toString();
    }
}
