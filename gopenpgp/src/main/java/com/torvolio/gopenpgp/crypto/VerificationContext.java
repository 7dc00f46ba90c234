/*
 * Java handle for a verification context whose three fields are a string value, a required flag
 * and a required-after number. The fields live in a native object referenced by refnum. Every
 * getter and setter crosses into native code, so equals, hashCode and toString read the current
 * native values on each call rather than cached Java fields. The public constructor creates the
 * native object first and only then registers it with Seq, while the package-private constructor
 * wraps a refnum that already exists.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class VerificationContext implements Seq.Proxy {
    static {
        // Forces the crypto package's static initialization before any native method of this class
        // can run.
        com.torvolio.gopenpgp.crypto.Crypto.touch();
    }

    /**
     * Handle to the native object; Seq is given this same number on every reference change, so it
     * is fixed at construction.
     */
    private final int refnum;

    /**
     * Raises the native-side reference count for this handle before the number is passed across,
     * then returns it.
     */
    public @Override final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public VerificationContext(java.lang.String value, boolean isRequired, long requiredAfter) {
        this.refnum = __NewVerificationContext(value, isRequired, requiredAfter);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewVerificationContext(java.lang.String value, boolean isRequired, long requiredAfter);

    /**
     * Wraps a native object that already exists; no new native object is allocated here.
     */
    VerificationContext(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native java.lang.String getValue();

    public final native void setValue(java.lang.String v);

    public final native boolean getIsRequired();

    public final native void setIsRequired(boolean v);

    public final native long getRequiredAfter();

    public final native void setRequiredAfter(long v);

    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null || !(o instanceof VerificationContext)) {
            return false;
        }
        VerificationContext that = (VerificationContext) o;
        java.lang.String thisValue = this.getValue();
        java.lang.String thatValue = that.getValue();
        // Two null values count as equal, while a null on only one side is a mismatch.
        if (thisValue == null) {
            if (thatValue != null) {
                return false;
            }
        } else if (!thisValue.equals(thatValue)) {
            return false;
        }
        boolean thisIsRequired = this.getIsRequired();
        boolean thatIsRequired = that.getIsRequired();
        if (thisIsRequired != thatIsRequired) {
            return false;
        }
        long thisRequiredAfter = this.getRequiredAfter();
        long thatRequiredAfter = that.getRequiredAfter();
        if (thisRequiredAfter != thatRequiredAfter) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal contexts give equal hashes;
        // the boolean and long are boxed to fit the array.
        return java.util.Arrays.hashCode(new java.lang.Object[]{this.getValue(), this.getIsRequired(), this.getRequiredAfter(),});
    }

    @Override
    public java.lang.String toString() {
        // A comma follows every field, for example
        // VerificationContext{Value:abc,IsRequired:true,RequiredAfter:0,}.
        StringBuilder b = new StringBuilder();
        b.append("VerificationContext").append("{");
        b.append("Value:").append(getValue()).append(",");
        b.append("IsRequired:").append(getIsRequired()).append(",");
        b.append("RequiredAfter:").append(getRequiredAfter()).append(",");
        return b.append("}").toString();
    }
}
