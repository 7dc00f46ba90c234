package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

/**
 * Java handle for a Go key ring. Equality, hashing and the text form depend only on the first key
 * ID, which is read from native code on every call.
 */
public final class KeyRing implements Seq.Proxy {

	static  {
		  // Loads the library and the crypto package before any native ring method is used.
		  Crypto.touch(); // initialize the main package
	}

	private final int refnum;

	/**
	 * Adds a Go-side reference when the ring is passed into Go, for example as a verify or signing
	 * ring.
	 */
	@Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
	}
	
	/**
	 * Creates the Go ring from the Go object behind entity, then tracks the new handle.
	 */
	public KeyRing(Key entity) {
		this.refnum = __NewKeyRing(entity);
        Seq.trackGoRef(refnum, this);
	}

	private static native int __NewKeyRing(Key entity);

	/**
	 * Wraps a ring that native code already created, such as the results of copy or firstKey.
	 */
	KeyRing(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	// Returns the first key ID represented as a hex string.
	public final native String getFirstKeyID();

	// Sets the first key ID.
	public final native void setFirstKeyID(String keyID);

	// adds a Key to the KeyRing.
	public native void addKey(Key entity) throws Exception;

	// returns true if the key ring can be used for encryption.
	public native boolean canEncrypt();

	// returns true if the key ring can be used for verification.
	public native boolean canVerify();

	// ClearPrivateParams clears all private key params in entities from this keyring.
	public native void clearPrivateParams();

	// Duplicate the key ring.
	public native KeyRing copy() throws Exception;

	// returns number of entities usable for decryption in keyring.
	public native long countDecryptionEntities();

	// returns number of entities in keyring.
	public native long countEntities();

	// Decrypt decrypts the message using the keyring.
	// verifyKeyRing contains keys to verify the message signature.
	// verifyTime is the unix time to verify the signature.
	// Signature verification errors are returned in the PlainMessage object.
	public native PlainMessage decrypt(PGPMessage encrypted, KeyRing verifyKeyRing, long verifyTime) throws Exception;

	// DecryptAttachment decrypts the attachment using the keyring.
	public native PlainMessage decryptAttachment(PGPSplitMessage message) throws Exception;

	// DecryptMIMEMessage parses a MIME mail and decrypts it using the keyring.
	// The results are reported through the given callbacks.
	public native void decryptMIMEMessage(PGPMessage message, KeyRing verifyKeyRing, MIMECallbacks callbacks, long verifyTime);

	/**
	 * DecryptSessionKey decrypts the provided encrypted session key packet.
	 */
	public native SessionKey decryptSessionKey(byte[] sessionKeyPacket) throws Exception;

	// DecryptSplitStream decrypts the message using the keyring.
	// verifyKeyRing contains keys to verify the message signature.
	// verifyTime is the unix time to verify the signature.
	// Signature verification errors are returned when reading on the PlainMessageReader.
	public native PlainMessageReader decryptSplitStream(byte[] keyPacket, Reader dataPacket, KeyRing verifyKeyRing, long verifyTime) throws Exception;

	// DecryptStream decrypts the message using the keyring. The message needs to be an OpenPGP message.
	// verifyKeyRing contains keys to verify the message signature.
	// verifyTime is the unix time to verify the signature.
	// Signature verification errors are returned when reading on the PlainMessageReader.
	public native PlainMessageReader decryptStream(Reader message, KeyRing verifyKeyRing, long verifyTime) throws Exception;

	public native PGPMessage encrypt(PlainMessage message, KeyRing privateKeyRing) throws Exception;

	// EncryptAttachment encrypts a file (binary).
	public native PGPSplitMessage encryptAttachment(PlainMessage message, String fileName) throws Exception;

	// EncryptSessionKey encrypts a sessionkey with the keyring.
	// The output is an unarmored keypacket for this keyring.
	public native byte[] encryptSessionKey(SessionKey sk) throws Exception;

	// EncryptSplitStream encrypts a message in a split-stream format using the keyring towards dataPacketWriter.
	// privateKeyRing contains optional private key objects used for signing.
	public native EncryptSplitResult encryptSplitStream(Writer dataPacketWriter, PlainMessageMetadata metadata, KeyRing privateKeyRing) throws Exception;

	// EncryptStream encrypts a message using the keyring to outputWriter.
	// privateKeyRing contains optional private key objects used for signing.
	// The returned writer needs to be closed in order to flush the data to outputWriter.
	public native WriteCloser encryptStream(Writer outputWriter, PlainMessageMetadata metadata, KeyRing privateKeyRing) throws Exception;

	// EncryptWithCompression encrypts a message using the keyring,
	// while optionally signing the plaintext message.
	public native PGPMessage encryptWithCompression(PlainMessage message, KeyRing privateKeyRing) throws Exception;

	public native KeyRing firstKey() throws Exception;

	/**
	 * GetKey returns the ith key in the KeyRing, or an error if it is missing.
	 */
	public native Key getKey(long i) throws Exception;

	// GetVerifiedSignatureTimestamp verifies a signature and returns its signed timestamp.
	public native long getVerifiedSignatureTimestamp(PlainMessage message, PGPSignature signature, long verifyTime) throws Exception;

	// NewLowMemoryAttachmentProcessor returns an attachment processor.
	public native AttachmentProcessor newLowMemoryAttachmentProcessor(long estimatedSize, String filename) throws Exception;

	// NewManualAttachmentProcessor returns an attachment processor.
	public native ManualAttachmentProcessor newManualAttachmentProcessor(long estimatedSize, String filename, byte[] keyRing) throws Exception;

	// SignDetached signs a plain message using the keyring.
	// Returns the detached signature.
	public native PGPSignature signDetached(PlainMessage message) throws Exception;

	// SignDetachedEncrypted signs and encrypts a plain message using the keyring.
	// Returns the encrypted detached signature.
	public native PGPMessage signDetachedEncrypted(PlainMessage message, KeyRing encryptionKeyRing) throws Exception;

	// SignDetachedEncryptedStream signs and encrypts plain data from a reader using the keyring.
	// Returns the encrypted detached signature.
	public native PGPMessage signDetachedEncryptedStream(Reader plainData, KeyRing encryptionKeyRing) throws Exception;

	// SignDetachedStream generates a detached signature for the reader data.
	public native PGPSignature signDetachedStream(Reader plaintextReader) throws Exception;

	// VerifyDetached verifies the message signature.
	public native void verifyDetached(PlainMessage message, PGPSignature signature, long verifyTime) throws Exception;

	// VerifyDetachedEncrypted decrypts and verifies the encrypted signature for the given message.
	public native void verifyDetachedEncrypted(PlainMessage message, PGPMessage encryptedSignature, KeyRing decryptionKeys, long verifyTime) throws Exception;

	// VerifyDetachedEncryptedStream decrypts and verifies the encrypted signature for the given data read from plainReader.
	public native void verifyDetachedEncryptedStream(Reader plainReader, PGPMessage encryptedSignature, KeyRing decryptionKeys, long verifyTime) throws Exception;

	// VerifyDetachedStream verifies the reader's data against a signature.
	public native void verifyDetachedStream(Reader plainReader, PGPSignature signature, long verifyTime) throws Exception;

	/**
	 * Two rings are equal when their first key IDs are equal strings, or when both are null. The
	 * other keys and the entity counts are not compared.
	 */
	@Override public boolean equals(Object o) {
	    if (o == null || !(o instanceof KeyRing)) {
	        return false;
	    }
	    KeyRing that = (KeyRing)o;
	    // Each getter call crosses into native code, so each side is read once.
	    String thisFirstKeyID = this.getFirstKeyID();
	    String thatFirstKeyID = that.getFirstKeyID();
	    if (thisFirstKeyID == null) {
	        if (thatFirstKeyID != null) {
	            return false;
	        }
	    } else if (!thisFirstKeyID.equals(thatFirstKeyID)) {
	        return false;
	    }
	    return true;
	}

	@Override public int hashCode() {
	    // Hashes the same single field that equals compares, which keeps the two consistent.
	    // setFirstKeyID changes both, so a ring changed after it is put in a hash-based collection
	    // can no longer be found there.
	    return Arrays.hashCode(new Object[] {getFirstKeyID()});
	}

	@Override public String toString() {
	    StringBuilder b = new StringBuilder();
	    b.append("KeyRing").append("{");
	    // Only the first key ID is printed; no key material appears.
	    b.append("FirstKeyID:").append(getFirstKeyID()).append(",");
	    return b.append("}").toString();
	}

}
