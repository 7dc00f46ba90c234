/*
 * Pairs a decrypted plain message with the signature verification error found while checking it,
 * both kept in a native object addressed by refnum. The decrypt-and-verify methods in Helper
 * return this type. Equality and hashing delegate to the PlainMessage and
 * SignatureVerificationError objects, so their own equals and hashCode decide whether two results
 * match.
 */
package com.torvolio.gopenpgp.helper;

import go.Seq;

// ExplicitVerifyMessage represents an embedded message with explicitly checked signature
public final class ExplicitVerifyMessage implements Seq.Proxy {
    static {
        // Triggers Helper's static initializer so the native side is loaded first.
        com.torvolio.gopenpgp.helper.Helper.touch();
    }

    /**
     * Native handle that Seq tracks for this result.
     */
    private final int refnum;

    public @Override final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps an existing native object, as happens when a Helper method hands back a result.
     */
    ExplicitVerifyMessage(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public ExplicitVerifyMessage() {
        // Allocates an empty native result; both fields then start unset until the setters run.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native com.torvolio.gopenpgp.crypto.PlainMessage getMessage();

    public final native void setMessage(com.torvolio.gopenpgp.crypto.PlainMessage v);

    public final native com.torvolio.gopenpgp.crypto.SignatureVerificationError getSignatureVerificationError();

    public final native void setSignatureVerificationError(com.torvolio.gopenpgp.crypto.SignatureVerificationError v);

    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null || !(o instanceof ExplicitVerifyMessage)) {
            return false;
        }
        ExplicitVerifyMessage that = (ExplicitVerifyMessage) o;
        com.torvolio.gopenpgp.crypto.PlainMessage thisMessage = this.getMessage();
        com.torvolio.gopenpgp.crypto.PlainMessage thatMessage = that.getMessage();
        // Compares messages with their equals, not by identity, and treats two absent messages as
        // equal.
        if (thisMessage == null) {
            if (thatMessage != null) {
                return false;
            }
        } else if (!thisMessage.equals(thatMessage)) {
            return false;
        }
        com.torvolio.gopenpgp.crypto.SignatureVerificationError thisSignatureVerificationError = this.getSignatureVerificationError();
        com.torvolio.gopenpgp.crypto.SignatureVerificationError thatSignatureVerificationError = that.getSignatureVerificationError();
        // The verification error gets the same null-safe treatment, so two results that both lack
        // an error match on this field.
        if (thisSignatureVerificationError == null) {
            if (thatSignatureVerificationError != null) {
                return false;
            }
        } else if (!thisSignatureVerificationError.equals(thatSignatureVerificationError)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Depends on the nested objects' hashCode; an absent value goes into the array as null.
        return java.util.Arrays.hashCode(new java.lang.Object[]{this.getMessage(), this.getSignatureVerificationError(),});
    }

    @Override
    public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ExplicitVerifyMessage").append("{");
        // Embeds the nested objects' own toString output.
        b.append("Message:").append(getMessage()).append(",");
        b.append("SignatureVerificationError:").append(getSignatureVerificationError()).append(",");
        return b.append("}").toString();
    }
}
