/*
 * Adapts a crypto Reader to the MobileReader interface. Its read takes a requested size and
 * returns a MobileReadResult instead of filling a caller's buffer. The Reader is handed to native
 * code once at construction. Each read then crosses into native code.
 */
package com.torvolio.gopenpgp.helper;

import go.Seq;

// Go2IOSReader wraps gopenpgp crypto reader interface to provide one that is compatible with mobile
public final class Go2IOSReader implements Seq.Proxy, com.torvolio.gopenpgp.helper.MobileReader {
    static {
        com.torvolio.gopenpgp.helper.Helper.touch();
    }

    private final int refnum;

    public @Override final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Passes the reader to native code once; Java keeps no field for it.
     */
    public Go2IOSReader(com.torvolio.gopenpgp.crypto.Reader r) {
        this.refnum = __NewGo2IOSReader(r);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewGo2IOSReader(com.torvolio.gopenpgp.crypto.Reader r);

    Go2IOSReader(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * The result is an object; Helper.newMobileReadResult shows that such a result carries a
     * count, an end-of-input flag and the data.
     */
    public native com.torvolio.gopenpgp.helper.MobileReadResult read(long size) throws java.lang.Exception;

    @Override
    public boolean equals(java.lang.Object o) {
        // Every instance equals every other, since no state is compared.
        if (o == null || !(o instanceof Go2IOSReader)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Constant hash of 1 from the empty array, which matches equals.
        return java.util.Arrays.hashCode(new java.lang.Object[]{});
    }

    @Override
    public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Go2IOSReader").append("{");
        return b.append("}").toString();
    }
}
