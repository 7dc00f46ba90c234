/*
 * Wraps a crypto Writer the same way Mobile2GoWriter does. It adds one native accessor, getSHA256,
 * which returns a digest as a byte array. The Writer goes to native code once in the constructor.
 * Both write and getSHA256 then act on that one native object, so the digest reflects state held
 * there and not in Java fields.
 */
package com.torvolio.gopenpgp.helper;

import go.Seq;

// Mobile2GoWriterWithSHA256 provides implementation of the Writer interface using Writer exposed by mobile,
// which also calculates SHA256 hash of the written data.
public final class Mobile2GoWriterWithSHA256 implements Seq.Proxy, com.torvolio.gopenpgp.crypto.Writer {
    static {
        com.torvolio.gopenpgp.helper.Helper.touch();
    }

    private final int refnum;

    public @Override final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public Mobile2GoWriterWithSHA256(com.torvolio.gopenpgp.crypto.Writer w) {
        // The writer is handed to native code once; Java keeps no field for it.
        this.refnum = __NewMobile2GoWriterWithSHA256(w);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewMobile2GoWriterWithSHA256(com.torvolio.gopenpgp.crypto.Writer w);

    Mobile2GoWriterWithSHA256(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Reads state kept on the native side; unlike write, it declares no exception.
     */
    public native byte[] getSHA256();

    public native long write(byte[] p) throws java.lang.Exception;

    @Override
    public boolean equals(java.lang.Object o) {
        // Equality ignores the digest, so two writers with different hashes still compare equal.
        if (o == null || !(o instanceof Mobile2GoWriterWithSHA256)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant 1 for every instance, which matches equals.
        return java.util.Arrays.hashCode(new java.lang.Object[]{});
    }

    @Override
    public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Mobile2GoWriterWithSHA256").append("{");
        return b.append("}").toString();
    }
}
