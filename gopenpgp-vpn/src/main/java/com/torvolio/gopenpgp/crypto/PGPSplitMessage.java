/*
 * Wraps a Go-side OpenPGP message split into a key packet and a data packet. Each Java object
 * holds only an int reference number to the Go object, registered with Seq so the Go value stays
 * alive while this proxy is reachable. Constructors create the Go object natively and then track
 * its number; every getter crosses into Go on each call, and equals, hashCode and toString compare
 * or print the packet bytes fetched that way.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

/**
 * PGPSplitMessage stores a binary-format OpenPGP message split into key packet(s)
 * and data packet.
 * 
 */
public final class PGPSplitMessage implements Seq.Proxy {

	static  {
		  // Forces the Crypto package, and through it the shared library, to initialize before any
		  // native method here runs.
		  Crypto.touch(); // initialize the main package
	}

	private final int refnum;

	/**
	 * Raises the Go-side reference count before the number is handed across the boundary, so the
	 * Go object outlives this call.
	 */
	@Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
	}
	
	/**
	 * Takes the data packet first and the key packet second, the reverse of the argument order of
	 * Crypto.newPGPSplitMessage.
	 */
	public PGPSplitMessage(byte[] DataPacket, byte[] KeyPacket) {
		this.refnum = __NewPGPSplitMessage(DataPacket, KeyPacket);
        Seq.trackGoRef(refnum, this);
	}

	private static native int __NewPGPSplitMessage(byte[] DataPacket, byte[] KeyPacket);

	public PGPSplitMessage(String armoredKeys) {
		this.refnum = __NewPGPSplitMessageFromArmored(armoredKeys);
        Seq.trackGoRef(refnum, this);
	}

	private static native int __NewPGPSplitMessageFromArmored(String armoredKeys);

	PGPSplitMessage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public final native byte[] getDataPacket();

	public final native void setDataPacket(byte[] DataPacket);

	public final native byte[] getKeyPacket();

	public final native void setKeyPacket(byte[] KeyPacket);

	/**
	 * GetArmored returns an armored split message.
	 */
	public native String getArmored() throws Exception;

	/**
	 * GetBinary returns the binary split message.
	 */
	public native byte[] getBinary();

	/**
	 * GetBinaryDataPacket gets the binary format data packet only.
	 */
	public native byte[] getBinaryDataPacket();

	// gets the binary format key packet only.
	public native byte[] getBinaryKeyPacket();

	/**
	 * GetPGPMessage merges the keyPacket and dataPacket into a PGPMessage.
	 */
	public native PGPMessage getPGPMessage();

	/**
	 * Two distinct proxies are equal when both packets hold the same bytes; a null packet matches
	 * only another null.
	 */
	@Override public boolean equals(Object o) {
	    if (o == null || !(o instanceof PGPSplitMessage)) {
	        return false;
	    }
	    PGPSplitMessage that = (PGPSplitMessage)o;
	    byte[] thisDataPacket = this.getDataPacket();
	    byte[] thatDataPacket = that.getDataPacket();
	    if (thisDataPacket == null) {
	        if (thatDataPacket != null) {
	            return false;
	        }
	    } else if (!Arrays.equals(thisDataPacket, thatDataPacket)) {
	        return false;
	    }
	    byte[] thisKeyPacket = this.getKeyPacket();
	    byte[] thatKeyPacket = that.getKeyPacket();
	    if (thisKeyPacket == null) {
	        if (thatKeyPacket != null) {
	            return false;
	        }
	    } else if (!Arrays.equals(thisKeyPacket, thatKeyPacket)) {
	        return false;
	    }
	    return true;
	}

	@Override public int hashCode() {
	    // deepHashCode hashes array contents, matching the Arrays.equals checks in equals.
	    return Arrays.deepHashCode(new Object[] {getDataPacket(), getKeyPacket()});
	}

	@Override public String toString() {
	    StringBuilder b = new StringBuilder();
	    b.append("PGPSplitMessage").append("{");
	    // Appending a byte array prints its identity form, not its bytes.
	    b.append("DataPacket:").append(getDataPacket()).append(",");
	    b.append("KeyPacket:").append(getKeyPacket()).append(",");
	    return b.append("}").toString();
	}

}
