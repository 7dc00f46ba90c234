/*
 * Holds the result of an encrypt-and-sign call with a detached signature, where the ciphertext is
 * raw bytes and the encrypted signature is an armored string. Both values are kept in a native
 * object addressed by refnum and reached only through native getters and setters. Equality
 * compares the ciphertext by content and the signature as a string, and hashCode follows the same
 * rule.
 */
package com.torvolio.gopenpgp.helper;

import go.Seq;

//EncryptSignBinaryDetachedMobileResult represents the result from a mobile encryption binary function call
public final class EncryptSignBinaryDetachedMobileResult implements Seq.Proxy {
    static {
        // Ensures Helper's static initializer has loaded the native side before any native
        // accessor here is called.
        com.torvolio.gopenpgp.helper.Helper.touch();
    }

    /**
     * Native handle registered with Seq by both constructors.
     */
    private final int refnum;

    public @Override final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps a native object that already exists; the refnum is not created here.
     */
    EncryptSignBinaryDetachedMobileResult(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public EncryptSignBinaryDetachedMobileResult() {
        // Creates an empty native result, then registers its handle.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native byte[] getEncryptedData();

    public final native void setEncryptedData(byte[] v);

    public final native java.lang.String getEncryptedSignatureArmored();

    public final native void setEncryptedSignatureArmored(java.lang.String v);

    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null || !(o instanceof EncryptSignBinaryDetachedMobileResult)) {
            return false;
        }
        EncryptSignBinaryDetachedMobileResult that = (EncryptSignBinaryDetachedMobileResult) o;
        byte[] thisEncryptedData = this.getEncryptedData();
        byte[] thatEncryptedData = that.getEncryptedData();
        // Ciphertext bytes are compared by content with Arrays.equals, so two distinct arrays
        // holding the same bytes count as equal; both null also match.
        if (thisEncryptedData == null) {
            if (thatEncryptedData != null) {
                return false;
            }
        } else if (!java.util.Arrays.equals(thisEncryptedData, thatEncryptedData)) {
            return false;
        }
        java.lang.String thisEncryptedSignatureArmored = this.getEncryptedSignatureArmored();
        java.lang.String thatEncryptedSignatureArmored = that.getEncryptedSignatureArmored();
        // Null-safe string comparison for the armored signature.
        if (thisEncryptedSignatureArmored == null) {
            if (thatEncryptedSignatureArmored != null) {
                return false;
            }
        } else if (!thisEncryptedSignatureArmored.equals(thatEncryptedSignatureArmored)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The byte array is hashed by content, matching the content comparison in equals.
        return java.util.Arrays.deepHashCode(new java.lang.Object[]{this.getEncryptedData(), this.getEncryptedSignatureArmored(),});
    }

    @Override
    public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EncryptSignBinaryDetachedMobileResult").append("{");
        b.append("EncryptedData:").append(getEncryptedData()).append(",");
        b.append("EncryptedSignatureArmored:").append(getEncryptedSignatureArmored()).append(",");
        return b.append("}").toString();
    }
}
