/*
 * Java proxy for a Go-side signing context holding a string value and a critical flag. Both are
 * given at construction and changeable through native setters, and SessionKey's signing methods
 * take the context as input.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class SigningContext implements Seq.Proxy {
    static { Crypto.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Both arguments go to Go unchecked; equals and hashCode accept a null value and treat null as
     * equal only to null.
     */
    public SigningContext(java.lang.String value, boolean isCritical) { this.refnum = __NewSigningContext(value, isCritical); Seq.trackGoRef(refnum, this); }
    private static native int __NewSigningContext(java.lang.String value, boolean isCritical);

    SigningContext(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native String getValue();
    public final native void setValue(String v);

    public final native boolean getIsCritical();
    public final native void setIsCritical(boolean v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SigningContext)) {
            return false;
        }
        SigningContext that = (SigningContext)o;
        java.lang.String this_value = this.getValue();
        java.lang.String that_value = that.getValue();
        if (this_value == null) {
            if (that_value != null)
                return false;
        } else if (!this_value.equals(that_value))
            return false;
        // The critical flag must match too, so the same value marked critical and non-critical
        // gives unequal contexts.
        if (this.getIsCritical() != that.getIsCritical())
            return false;
        return true;
    }

    @Override public int hashCode() {
        // Arrays.hashCode boxes the flag and hashes the string, so equal contexts give equal
        // hashes; a null value contributes 0.
        return java.util.Arrays.hashCode(new Object[] {this.getValue(), this.getIsCritical()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SigningContext").append("{");
        b.append("Value:").append(this.getValue()).append(",");
        b.append("IsCritical:").append(this.getIsCritical()).append(",");
        return b.append("}").toString();
    }
}
