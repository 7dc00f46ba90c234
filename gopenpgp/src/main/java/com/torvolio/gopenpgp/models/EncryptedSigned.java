/*
 * Pairs an encrypted string with a signature string inside a Go object. The no-argument
 * constructor creates the Go value through __New, and callers fill it with the native setters.
 * equals, hashCode and toString read both fields back through the getters.
 */
package com.torvolio.gopenpgp.models;

import go.Seq;

import java.util.Arrays;

public final class EncryptedSigned implements Seq.Proxy {
    static {
        Models.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Adopts a refnum already known to Seq instead of creating a new Go object.
     */
    EncryptedSigned(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public EncryptedSigned() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getEncrypted();
    public final native void setEncrypted(String v);

    public final native String getSignature();
    public final native void setSignature(String v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof EncryptedSigned)) {
            return false;
        }
        EncryptedSigned that = (EncryptedSigned)o;
        {
            String a = this.getEncrypted();
            String b = that.getEncrypted();
            // Null-safe content comparison in which two nulls count as equal.
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        {
            String a = this.getSignature();
            String b = that.getSignature();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getEncrypted(),
            getSignature()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EncryptedSigned").append("{");
        b.append("Encrypted:").append(getEncrypted()).append(",");
        b.append("Signature:").append(getSignature()).append(",");
        // Prints both strings in full, as EncryptedSigned{Encrypted:x,Signature:y,}.
        return b.append("}").toString();
    }
}
