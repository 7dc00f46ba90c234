/*
 * Java proxy for a Go-side object that is created empty and read through getSignature, which
 * returns a String from Go; the Java side holds only the reference number.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class SignatureCollector implements Seq.Proxy {
    static { Crypto.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    SignatureCollector(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Creates the Go object first, then registers this proxy with Seq under the returned number.
     */
    public SignatureCollector() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();

    public native String getSignature();

    /**
     * With no fields compared, any two SignatureCollector instances are equal and share hashCode
     * 1.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SignatureCollector)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SignatureCollector").append("{");
        return b.append("}").toString();
    }
}
