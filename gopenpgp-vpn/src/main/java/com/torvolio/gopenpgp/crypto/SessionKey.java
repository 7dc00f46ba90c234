package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

/**
 * SessionKey stores a session (symmetric) key and the associated algorithm name.
 * 
 */
public final class SessionKey implements Seq.Proxy {

	static  {
		  // Loads the library and the crypto package before any native session-key method runs.
		  Crypto.touch(); // initialize the main package
	}

	private final int refnum;

	@Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
	}
	
	/**
	 * Uses the token-based native constructor, so key is the raw token and algo names its
	 * algorithm.
	 */
	public SessionKey(byte[] key, String algo) {
		this.refnum = __NewSessionKeyFromToken(key, algo);
        Seq.trackGoRef(refnum, this);
	}

	private static native int __NewSessionKeyFromToken(byte[] key, String algo);

	/**
	 * Wraps a session key that native code already created, such as the results of
	 * generateSessionKey or decryptSessionKey.
	 */
	SessionKey(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public final native byte[] getKey();

	public final native void setKey(byte[] Key);

	public final native String getAlgo();

	public final native void setAlgo(String Algo);

	/**
	 * Clear clears the session key (wipes the memory).
	 */
	public native boolean clear();

	/**
	 * Decrypt decrypts data with the current session key.
	 */
	public native PlainMessage decrypt(byte[] dataPacket) throws Exception;

	/**
	 * DecryptAndVerify decrypts a data packet with the current session key
	 * and verifies the signatures against verifyKeyRing at verifyTime.
	 */
	public native PlainMessage decryptAndVerify(byte[] dataPacket, KeyRing verifyKeyRing, long verifyTime) throws Exception;

	/**
	 * DecryptStream decrypts data with the current session key.
	 * Signature verification errors are returned when reading on the PlainMessageReader.
	 */
	public native PlainMessageReader decryptStream(Reader dataPacket, KeyRing verifyKeyRing, long verifyTime) throws Exception;

	/**
	 * Encrypt encrypts data with the current session key.
	 */
	public native byte[] encrypt(PlainMessage message) throws Exception;

	/**
	 * EncryptAndSign encrypts a message with the session key and signs it with the provided keyring.
	 */
	public native byte[] encryptAndSign(PlainMessage message, KeyRing signingKeyRing) throws Exception;

	/**
	 * EncryptStream returns an encrypt stream writing to ciphertextWriter.
	 * signingKeyRing is optional and used for signing the message.
	 */
	public native WriteCloser encryptStream(Writer ciphertextWriter, PlainMessageMetadata metadata, KeyRing signingKeyRing) throws Exception;

	/**
	 * EncryptWithCompression encrypts data with the current session key and compresses it first.
	 */
	public native byte[] encryptWithCompression(PlainMessage message) throws Exception;

	/**
	 * GetBase64Key gets the session key base64-encoded.
	 */
	public native String getBase64Key();

	@Override public boolean equals(Object o) {
	    if (o == null || !(o instanceof SessionKey)) {
	        return false;
	    }
	    SessionKey that = (SessionKey)o;
	    byte[] thisKey = this.getKey();
	    byte[] thatKey = that.getKey();
	    if (thisKey == null) {
	        if (thatKey != null) {
	            return false;
	        }
	    } else if (!Arrays.equals(thisKey, thatKey)) {
	        return false;
	    }
	    // Algo is compared as a string after the key. Null matches only null.
	    String thisAlgo = this.getAlgo();
	    String thatAlgo = that.getAlgo();
	    if (thisAlgo == null) {
	        if (thatAlgo != null) {
	            return false;
	        }
	    } else if (!thisAlgo.equals(thatAlgo)) {
	        return false;
	    }
	    return true;
	}

	/**
	 * Hashes the key and algo, the same fields equals compares.
	 */
	@Override public int hashCode() {
	    return Arrays.deepHashCode(new Object[] {getKey(), getAlgo()});
	}

	@Override public String toString() {
	    StringBuilder b = new StringBuilder();
	    b.append("SessionKey").append("{");
	    b.append("Key:").append(getKey()).append(",");
	    b.append("Algo:").append(getAlgo()).append(",");
	    return b.append("}").toString();
	}

}
