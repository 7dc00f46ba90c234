/*
 * Wraps a crypto Writer in a native object addressed by refnum, and is itself usable as a crypto
 * Writer. The Writer goes to native code once in the constructor and is not kept in a Java field.
 * Each write then crosses into native code and returns a count as a long. Equality ignores the
 * wrapped writer.
 */
package com.torvolio.gopenpgp.helper;

import go.Seq;

// Mobile2GoWriter provides implementation of the Writer interface using Writer exposed by mobile
public final class Mobile2GoWriter implements Seq.Proxy, com.torvolio.gopenpgp.crypto.Writer {
    static {
        com.torvolio.gopenpgp.helper.Helper.touch();
    }

    private final int refnum;

    public @Override final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public Mobile2GoWriter(com.torvolio.gopenpgp.crypto.Writer w) {
        // Passes the writer to native code, then registers the returned handle with Seq.
        this.refnum = __NewMobile2GoWriter(w);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewMobile2GoWriter(com.torvolio.gopenpgp.crypto.Writer w);

    /**
     * Wraps an existing native writer adapter, such as one returned by Helper.newMobile2GoWriter.
     */
    Mobile2GoWriter(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public native long write(byte[] p) throws java.lang.Exception;

    @Override
    public boolean equals(java.lang.Object o) {
        // Any two instances compare equal, whatever writer they wrap.
        if (o == null || !(o instanceof Mobile2GoWriter)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Always 1, the hash of an empty array, which matches equals.
        return java.util.Arrays.hashCode(new java.lang.Object[]{});
    }

    @Override
    public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Mobile2GoWriter").append("{");
        return b.append("}").toString();
    }
}
