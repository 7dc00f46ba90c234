package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

/**
 * PGPMessage stores binary-format OpenPGP messages.
 * 
 */
public final class PGPMessage implements Seq.Proxy {

	static  {
		  // Loads the library and the crypto package before any native message method runs.
		  Crypto.touch(); // initialize the main package
	}

	private final int refnum;

	@Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
	}
	
	/**
	 * A byte array takes the binary parser. The handle is tracked so the Go message is released
	 * with this object.
	 */
	public PGPMessage(byte[] data) {
		this.refnum = __NewPGPMessage(data);
        Seq.trackGoRef(refnum, this);
	}

	private static native int __NewPGPMessage(byte[] data);

	/**
	 * A String takes the armored parser, so the argument type alone decides how the input is read.
	 */
	public PGPMessage(String armored) {
		this.refnum = __NewPGPMessageFromArmored(armored);
        Seq.trackGoRef(refnum, this);
	}

	private static native int __NewPGPMessageFromArmored(String armored);

	/**
	 * Wraps a message that native code already created, such as the results of encryption or
	 * getPGPMessage.
	 */
	PGPMessage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public final native byte[] getData();

	public final native void setData(byte[] Data);

	/**
	 * GetArmored armors the PGPMessage object.
	 */
	public native String getArmored() throws Exception;

	/**
	 * GetArmoredWithCustomHeaders is similar to GetArmored() but allows to set custom armor headers.
	 */
	public native String getArmoredWithCustomHeaders(String comment, String version) throws Exception;

	/**
	 * GetBinary gets the binary format part of the PGPMessage.
	 */
	public native byte[] getBinary();

	/**
	 * SeparateKeyAndData returns a structure with separate key packets and the data packet.
	 */
	public native PGPSplitMessage separateKeyAndData(long estimatedSize, long stringLengthEstimate) throws Exception;

	// splits a message into a structure with separate key packets and the data packet
	public native PGPSplitMessage splitMessage() throws Exception;

	@Override public boolean equals(Object o) {
	    if (o == null || !(o instanceof PGPMessage)) {
	        return false;
	    }
	    PGPMessage that = (PGPMessage)o;
	    byte[] thisData = this.getData();
	    byte[] thatData = that.getData();
	    if (thisData == null) {
	        if (thatData != null) {
	            return false;
	        }
	    } else if (!Arrays.equals(thisData, thatData)) {
	        return false;
	    }
	    return true;
	}

	@Override public int hashCode() {
	    return Arrays.deepHashCode(new Object[] {getData()});
	}

	@Override public String toString() {
	    StringBuilder b = new StringBuilder();
	    b.append("PGPMessage").append("{");
	    b.append("Data:").append(getData()).append(",");
	    return b.append("}").toString();
	}

}
