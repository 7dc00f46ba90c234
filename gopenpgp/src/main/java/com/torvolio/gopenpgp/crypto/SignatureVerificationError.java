/*
 * Java proxy for a Go-side error value with a numeric status, a message and a cause exception,
 * each read and written through native accessors. error returns its text from Go, and unwrap is
 * declared to throw. Equality and hashing use the three fields as Go reports them at call time.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class SignatureVerificationError implements Seq.Proxy {
    static { Crypto.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    SignatureVerificationError(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public SignatureVerificationError() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();

    public final native long getStatus();
    public final native void setStatus(long v);

    public final native String getMessage();
    public final native void setMessage(String v);

    /**
     * equals and hashCode both accept a null cause.
     */
    public final native Exception getCause();
    public final native void setCause(Exception v);

    public native String error();
    public native void unwrap() throws Exception;

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SignatureVerificationError)) {
            return false;
        }
        SignatureVerificationError that = (SignatureVerificationError)o;
        // Status is compared as a primitive long before the message and cause fields.
        if (this.getStatus() != that.getStatus())
            return false;
        java.lang.String this_message = this.getMessage();
        java.lang.String that_message = that.getMessage();
        if (this_message == null) {
            if (that_message != null)
                return false;
        } else if (!this_message.equals(that_message))
            return false;
        java.lang.Exception this_cause = this.getCause();
        java.lang.Exception that_cause = that.getCause();
        if (this_cause == null) {
            if (that_cause != null)
                return false;
        } else if (!this_cause.equals(that_cause))
            return false;
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getStatus(), this.getMessage(), this.getCause()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SignatureVerificationError").append("{");
        b.append("Status:").append(this.getStatus()).append(",");
        b.append("Message:").append(this.getMessage()).append(",");
        b.append("Cause:").append(this.getCause()).append(",");
        return b.append("}").toString();
    }
}
