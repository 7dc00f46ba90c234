/*
 * Adapts a MobileReader to the crypto Reader interface. A MobileReader's read returns a
 * MobileReadResult for a requested size, whereas a Reader fills a caller's byte array and returns
 * a count. It works in the opposite direction to Go2IOSReader. The MobileReader goes to native
 * code once in the constructor, and each later read goes through the native read.
 */
package com.torvolio.gopenpgp.helper;

import go.Seq;

// Mobile2GoReader provides implementation of the Go reader interface using Reader exposed by mobile
public final class Mobile2GoReader implements Seq.Proxy, com.torvolio.gopenpgp.crypto.Reader {
    static {
        com.torvolio.gopenpgp.helper.Helper.touch();
    }

    private final int refnum;

    public @Override final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public Mobile2GoReader(com.torvolio.gopenpgp.helper.MobileReader r) {
        // Hands the mobile reader over once; Java keeps no field referencing it.
        this.refnum = __NewMobile2GoReader(r);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewMobile2GoReader(com.torvolio.gopenpgp.helper.MobileReader r);

    /**
     * Wraps an existing native adapter without creating a new one.
     */
    Mobile2GoReader(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public native long read(byte[] p) throws java.lang.Exception;

    @Override
    public boolean equals(java.lang.Object o) {
        // All instances compare equal because no wrapped state is visible here.
        if (o == null || !(o instanceof Mobile2GoReader)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The empty array hashes to 1 for every instance, which matches equals.
        return java.util.Arrays.hashCode(new java.lang.Object[]{});
    }

    @Override
    public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Mobile2GoReader").append("{");
        return b.append("}").toString();
    }
}
