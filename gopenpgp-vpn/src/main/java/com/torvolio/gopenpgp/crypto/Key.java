package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

/**
 * Key contains a single private or public key.
 * A key wraps a go-crypto *Entity.
 * 
 */
public final class Key implements Seq.Proxy {

	static  {
		  // Makes sure the shared library and the crypto package are initialized before any native
		  // method below runs.
		  Crypto.touch(); // initialize the main package
	}

	/**
	 * Handle of the wrapped Go key; every native method acts on that Go object.
	 */
	private final int refnum;

	/**
	 * Adds a Go-side reference each time this key is passed into Go, and returns the same handle.
	 */
	@Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
	}
	
	/**
	 * Parses binary key data natively, then tracks the handle so the Go key is released with this
	 * object.
	 */
	public Key(byte[] data) {
		this.refnum = __NewKey(data);
        Seq.trackGoRef(refnum, this);
	}

	private static native int __NewKey(byte[] data);

	/**
	 * Same as the binary constructor, but it takes armored text, so a String argument selects the
	 * armored parser.
	 */
	public Key(String armored) {
		this.refnum = __NewKeyFromArmored(armored);
        Seq.trackGoRef(refnum, this);
	}

	private static native int __NewKeyFromArmored(String armored);

	/**
	 * Used when native code returns an existing Go key by handle.
	 */
	Key(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public native String armor() throws Exception;

	public native String armorWithCustomHeaders(String comment, String version) throws Exception;

	/**
	 * True if at least one encryption key exists, and all existing keys are
	 * encryption keys. Expired keys are ignored, and the primary key is ignored
	 * unless it's the only key. Keys flagged as "not for communication" are
	 * considered valid encryption keys.
	 */
	public native boolean canEncrypt();

	/**
	 * True if at least one signing key exists, and all existing keys are
	 * signing keys. Expired keys are ignored, and the primary key is ignored
	 * unless it's the only key. Keys flagged as "not for communication" are
	 * considered valid signing keys.
	 */
	public native boolean canVerify();

	/**
	 * Check verifies the self-signatures of a key.
	 */
	public native boolean check() throws Exception;

	/**
	 * ClearPrivateParams clears all secrets from the private key.
	 */
	public native boolean clearPrivateParams();

	/**
	 * Duplicate the key.
	 */
	public native Key copy() throws Exception;

	/**
	 * Returns the armored public key.
	 */
	public native String getArmoredPublicKey() throws Exception;

	/**
	 * Returns the armored public key with the given headers.
	 */
	public native String getArmoredPublicKeyWithCustomHeaders(String comment, String version) throws Exception;

	/**
	 * Fingerprint returns fingerprint of the key as a string.
	 */
	public native String getFingerprint();

	// returns keyID as hex string
	public native String getHexKeyID();

	/**
	 * Returns binary public key for this Key object.
	 * If the object is public key, it returns the same value. If the object is
	 * private, it returns only the respective public key.
	 */
	public native byte[] getPublicKey() throws Exception;

	/**
	 * IsExpired checks whether the key is expired.
	 */
	public native boolean isExpired();

	/**
	 * IsLocked checks whether the primary secret key is locked with a passphrase.
	 * An error is returned if the key cannot be processed for locked status.
	 */
	public native boolean isLocked() throws Exception;

	/**
	 * IsPrivate returns true if the key is private, false if public.
	 */
	public native boolean isPrivate();

	/**
	 * Check revocation self-signature.
	 */
	public native boolean isRevoked();

	/**
	 * IsUnlocked returns true if the primary secret key is decrypted, false otherwise.
	 * An error is returned if the key cannot be processed for unlock status.
	 */
	public native boolean isUnlocked() throws Exception;

	/**
	 * Lock re-locks an already decrypted private key with the given passphrase.
	 */
	public native Key lock(byte[] passphrase) throws Exception;

	/**
	 * PrintFingerprints prints the fingerprints of all keys and subkeys in the entity.
	 */
	public native void printFingerprints();

	/**
	 * Serialize returns the key in binary format.
	 */
	public native byte[] serialize() throws Exception;

	/**
	 * ToPublic returns the public key corresponding to this private Key
	 */
	public native Key toPublic() throws Exception;

	/**
	 * Unlock tries to unlock the key with the passphrase.
	 */
	public native Key unlock(byte[] passphrase) throws Exception;

	@Override public boolean equals(Object o) {
	    if (o == null || !(o instanceof Key)) {
	        return false;
	    }
	    Key that = (Key)o;
	    return true;
	}

	@Override public int hashCode() {
	    return Arrays.hashCode(new Object[] {});
	}

	@Override public String toString() {
	    StringBuilder b = new StringBuilder();
	    b.append("Key").append("{");
	    return b.append("}").toString();
	}

}
