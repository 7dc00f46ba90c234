package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

/**
 * SignatureVerificationError describes the error that occured when verifying a message's
 * signature. The status is a value found in Constants.SIGNATURE*. The message describes
 * the message to the end-user what happened, in text format.
 * 
 */
public final class SignatureVerificationError implements Seq.Proxy {

	static  {
		  // Loads the library and the crypto package before any native method runs.
		  Crypto.touch(); // initialize the main package
	}

	@Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
	}
	
	/**
	 * Wraps an error value that native code already created.
	 */
	SignatureVerificationError(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	/**
	 * Creates a Go value with no arguments, so status and message only hold data once the setters
	 * are called.
	 */
	public SignatureVerificationError() {
		this.refnum = __New();
        Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	private final int refnum;

	/**
	 * Per the class doc, status is one of Constants.SIGNATURE_*, from SIGNATURE_OK = 0 through
	 * SIGNATURE_FAILED = 3.
	 */
	public final native long getStatus();

	public final native void setStatus(long Status);

	public final native String getMessage();

	public final native void setMessage(String Message);

	// Error returns the end-user message string.
	public native String error();

	@Override public boolean equals(Object o) {
	    if (o == null || !(o instanceof SignatureVerificationError)) {
	        return false;
	    }
	    SignatureVerificationError that = (SignatureVerificationError)o;
	    // Status is a primitive long, so there is no null case. The message is only read when the
	    // statuses match.
	    long thisStatus = this.getStatus();
	    long thatStatus = that.getStatus();
	    if (thisStatus != thatStatus) {
	        return false;
	    }
	    String thisMessage = this.getMessage();
	    String thatMessage = that.getMessage();
	    if (thisMessage == null) {
	        if (thatMessage != null) {
	            return false;
	        }
	    } else if (!thisMessage.equals(thatMessage)) {
	        return false;
	    }
	    return true;
	}

	@Override public int hashCode() {
	    // Status is boxed to Long here, so equal statuses and equal messages give equal hashes.
	    return Arrays.hashCode(new Object[] {getStatus(), getMessage()});
	}

	@Override public String toString() {
	    StringBuilder b = new StringBuilder();
	    b.append("SignatureVerificationError").append("{");
	    b.append("Status:").append(getStatus()).append(",");
	    b.append("Message:").append(getMessage()).append(",");
	    return b.append("}").toString();
	}

}
