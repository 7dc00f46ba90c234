/*
 * Holds the two armored strings from a combined encrypt-and-sign call with a detached signature:
 * the armored ciphertext and the armored encrypted signature. Both fields sit in a native object
 * addressed by refnum and are read and written through native accessors. The no-argument
 * constructor creates an empty result that setters then fill. The package-private constructor
 * wraps a native object that already exists.
 */
package com.torvolio.gopenpgp.helper;

import go.Seq;

//EncryptSignArmoredDetachedMobileResult represents the result from a mobile encryption with detached signature function call
public final class EncryptSignArmoredDetachedMobileResult implements Seq.Proxy {
    static {
        // Runs Helper's static initializer, which loads the native side, before this class's
        // native methods are used.
        com.torvolio.gopenpgp.helper.Helper.touch();
    }

    /**
     * Native handle that Seq tracks; incRefnum and both constructors use this number.
     */
    private final int refnum;

    /**
     * Bumps the native reference count before the handle is passed across and returns the handle.
     */
    public @Override final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    EncryptSignArmoredDetachedMobileResult(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public EncryptSignArmoredDetachedMobileResult() {
        // Allocates an empty native result first, then registers the new handle with Seq.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native java.lang.String getCiphertextArmored();

    public final native void setCiphertextArmored(java.lang.String v);

    public final native java.lang.String getEncryptedSignatureArmored();

    public final native void setEncryptedSignatureArmored(java.lang.String v);

    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null || !(o instanceof EncryptSignArmoredDetachedMobileResult)) {
            return false;
        }
        EncryptSignArmoredDetachedMobileResult that = (EncryptSignArmoredDetachedMobileResult) o;
        java.lang.String thisCiphertextArmored = this.getCiphertextArmored();
        java.lang.String thatCiphertextArmored = that.getCiphertextArmored();
        // Null-safe string comparison: both null matches, and one null does not.
        if (thisCiphertextArmored == null) {
            if (thatCiphertextArmored != null) {
                return false;
            }
        } else if (!thisCiphertextArmored.equals(thatCiphertextArmored)) {
            return false;
        }
        java.lang.String thisEncryptedSignatureArmored = this.getEncryptedSignatureArmored();
        java.lang.String thatEncryptedSignatureArmored = that.getEncryptedSignatureArmored();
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
        // Hashes the same two strings that equals compares, in the same order.
        return java.util.Arrays.hashCode(new java.lang.Object[]{this.getCiphertextArmored(), this.getEncryptedSignatureArmored(),});
    }

    @Override
    public java.lang.String toString() {
        // A null field prints as the text null, for example
        // EncryptSignArmoredDetachedMobileResult{CiphertextArmored:abc,EncryptedSignatureArmored:null,}.
        StringBuilder b = new StringBuilder();
        b.append("EncryptSignArmoredDetachedMobileResult").append("{");
        b.append("CiphertextArmored:").append(getCiphertextArmored()).append(",");
        b.append("EncryptedSignatureArmored:").append(getEncryptedSignatureArmored()).append(",");
        return b.append("}").toString();
    }
}
