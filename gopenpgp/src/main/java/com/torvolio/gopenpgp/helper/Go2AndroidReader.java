/*
 * Exposes a crypto Reader through the same Reader interface, with the wrapped reader held by a
 * native object addressed by refnum. The public constructor passes the reader to native code once,
 * and every later read goes through the native read method. No fields are visible on the Java
 * side.
 */
package com.torvolio.gopenpgp.helper;

import go.Seq;

public final class Go2AndroidReader implements Seq.Proxy, com.torvolio.gopenpgp.crypto.Reader {
    static {
        com.torvolio.gopenpgp.helper.Helper.touch();
    }

    private final int refnum;

    public @Override final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * The reader goes to native code here and is not stored in a Java field.
     */
    public Go2AndroidReader(com.torvolio.gopenpgp.crypto.Reader r) {
        this.refnum = __NewGo2AndroidReader(r);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewGo2AndroidReader(com.torvolio.gopenpgp.crypto.Reader r);

    Go2AndroidReader(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public native long read(byte[] p) throws java.lang.Exception;

    @Override
    public boolean equals(java.lang.Object o) {
        // Any two instances compare equal, since no state is compared.
        if (o == null || !(o instanceof Go2AndroidReader)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash of an empty array is the constant 1, so all instances hash alike, which matches
        // equals.
        return java.util.Arrays.hashCode(new java.lang.Object[]{});
    }

    @Override
    public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Go2AndroidReader").append("{");
        return b.append("}").toString();
    }
}
