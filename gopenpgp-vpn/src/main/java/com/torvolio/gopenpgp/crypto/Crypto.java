package com.torvolio.gopenpgp.crypto;

import com.torvolio.gopenpgp.armor.Armor;
import com.torvolio.gopenpgp.constants.Constants;

import go.Seq;

/**
 * Static entry points of the crypto package. The other classes here call Crypto.touch() from their
 * own static blocks, so this initialization runs before any of their native methods does.
 */
public abstract class Crypto {

	static  {
		  Seq.touch(); // for loading the shared lib
		  Armor.touch();
		  // Armor and Constants are touched before _init, so their native side is initialized
		  // before this package's.
		  Constants.touch();
		  _init();
	}

	private Crypto() {} // uninstantiable

	// touch is called from other bound packages to initialize this package
	public static void touch() {}
	/**
	 * The static block is the only caller, so this runs once per class load.
	 */
	private static native void _init();

	// Generates new key pair using the given name, email and passphrase
	// bits is the key bitsize.
	public static native Key generateKey(String name, String email, String passphrase, long bits) throws Exception;

	// Generates new RSA key pair using the given name, email and primes
	// bits is the key bitsize.
	public static native Key generateRSAKeyWithPrimes(String name, String email, long bits, byte[] primep, byte[] primeq, byte[] primeu, byte[] primeg) throws Exception;

	// Generates a new session key.
	public static native SessionKey generateSessionKey() throws Exception;

	// Generates a new session key assigned to a specific algo.
	public static native SessionKey generateSessionKeyAlgo(String algo) throws Exception;

	// getUnixTime returns the unix timestamp used by the library
	public static native long getUnixTime();

	// IsPGPMessage returns true if the given armored text is a PGP message.
	public static native boolean isPGPMessage(String text);

	/**
	 * NewClearTextMessage initializes a ClearTextMessage from data and signature
	 * both as binary.
	 */
	public static native ClearTextMessage newClearTextMessage(byte[] data, byte[] signature);

	/**
	 * NewClearTextMessageFromArmored initializes a ClearTextMessage from armored data and signature.
	 */
	public static native ClearTextMessage newClearTextMessageFromArmored(String data) throws Exception;

	// Key takes either an armored private or public key.
	public static native Key newKey(byte[] data) throws Exception;

	// KeyFromArmored takes an armored private or public key.
	public static native Key newKeyFromArmored(String data) throws Exception;

	public static native KeyRing newKeyRing(Key key) throws Exception;

	/**
	 * NewPGPMessage initializes a PGPMessage from binary data.
	 */
	public static native PGPMessage newPGPMessage(byte[] data);

	/**
	 * NewPGPMessageFromArmored initializes a PGPMessage from armored text.
	 */
	public static native PGPMessage newPGPMessageFromArmored(String armored) throws Exception;

	/**
	 * NewPGPSignature initializes a PGPSignature from binary data.
	 */
	public static native PGPSignature newPGPSignature(byte[] data);

	/**
	 * NewPGPSignatureFromArmored initializes a PGPSignature from armored text.
	 */
	public static native PGPSignature newPGPSignatureFromArmored(String armored) throws Exception;

	// NewPGPSplitMessage initializes the PGPSplitMessage from the given
	// key packet and data packet.
	public static native PGPSplitMessage newPGPSplitMessage(byte[] keyPacket, byte[] dataPacket);

	/**
	 * NewPGPSplitMessageFromArmored converts the given armored message to a
	 * PGPSplitMessage.
	 */
	public static native PGPSplitMessage newPGPSplitMessageFromArmored(String encryptedMessage) throws Exception;

	/**
	 * NewPlainMessage creates new PlainMessage from binary data to be encrypted.
	 */
	public static native PlainMessage newPlainMessage(byte[] clearBinaryData);

	/**
	 * NewPlainMessageFromString creates new PlainMessage from text to be encrypted.
	 */
	public static native PlainMessage newPlainMessageFromString(String clearTextData);

	// NewPlainMessageMetadata returns a new PlainMessageMetadata instance
	public static native PlainMessageMetadata newPlainMessageMetadata(boolean isUTF8, String filename, long modTime);

	// NewSessionKeyFromToken initializes a SessionKey from a token and
	// an algorithm.
	public static native SessionKey newSessionKeyFromToken(byte[] token, String algo);

	/**
	 * RandomToken generates a new token of the given size.
	 */
	public static native byte[] randomToken(long size) throws Exception;

	/**
	 * SetKeyGenerationOffset sets a key creation offset in seconds.
	 */
	public static native void setKeyGenerationOffset(long offset);

	// UpdateTime updates timestamp to check against when generating new keys
	public static native void updateTime(long timestamp);

	// Decrypts pgp session key packet and returns a SessionKey object
	public static native SessionKey decryptSessionKeyWithPassword(byte[] keyPacket, byte[] passphrase) throws Exception;

	// DecryptMessageWithPassword decrypts a pgp message with passphrase
	public static native PlainMessage decryptMessageWithPassword(PGPMessage message, byte[] passphrase) throws Exception;

	// EncryptSessionKeyWithPassword symmetrically encrypts sessionKey
	// with passphrase using the algorithm from sessionKey.
	public static native byte[] encryptSessionKeyWithPassword(SessionKey sessionKey, byte[] password) throws Exception;

	// EncryptMessageWithPassword symmetrically encrypts message with a random session key protected by passphrase.
	public static native PGPMessage encryptMessageWithPassword(PlainMessage plain, byte[] password) throws Exception;

	/**
	 * proxyMIMECallbacks forwards MIME traversal callbacks to a Go implementation.
	 * 
	 */
	private static final  class proxyMIMECallbacks implements Seq.Proxy, MIMECallbacks {
		/**
		 * Called when this proxy is handed back to Go. It adds a Go-side reference under the same
		 * refnum, which keeps the Go callbacks object alive while Go holds it.
		 */
		@Override public final int incRefnum() {
	        Seq.incGoRef(refnum, this);
	        return refnum;
		}
		
		private final int refnum;

		/**
		 * Registers the proxy with Seq, which ties the Go object's reference to this Java object's
		 * lifetime.
		 */
		proxyMIMECallbacks(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native void onAttachment(String headers, byte[] content);

		public native void onBody(String body, String mimeType);

		public native void onEncryptedHeaders(String headers);

		public native void onError(Exception err);

		public native void onVerified(long verified);

	}

	/**
	 * Reader is an interface for providing data to the gopenpgp library.
	 * 
	 */
	private static final  class proxyReader implements Seq.Proxy, Reader {
		/**
		 * Same reference handling as proxyMIMECallbacks, here for a Go-implemented Reader.
		 */
		@Override public final int incRefnum() {
	        Seq.incGoRef(refnum, this);
	        return refnum;
		}
		
		private final int refnum;

		/**
		 * The refnum names the Go reader, and read calls are forwarded to it.
		 */
		proxyReader(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native long read(byte[] buff) throws Exception;

	}

	/**
	 * WriteCloser is an interface for retrieving data out of the gopenpgp library.
	 * 
	 */
	private static final  class proxyWriteCloser implements Seq.Proxy, WriteCloser {
		/**
		 * Same reference handling as the other proxies, for a Go-implemented WriteCloser.
		 */
		@Override public final int incRefnum() {
	        Seq.incGoRef(refnum, this);
	        return refnum;
		}
		
		private final int refnum;

		proxyWriteCloser(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native void close() throws Exception;

		public native long write(byte[] data) throws Exception;

	}

	/**
	 * Writer is an interface for retrieving data out of the gopenpgp library.
	 * 
	 */
	private static final  class proxyWriter implements Seq.Proxy, Writer {
		/**
		 * Same reference handling as the other proxies, for a Go-implemented Writer.
		 */
		@Override public final int incRefnum() {
	        Seq.incGoRef(refnum, this);
	        return refnum;
		}
		
		private final int refnum;

		proxyWriter(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native long write(byte[] data) throws Exception;

	}

}
