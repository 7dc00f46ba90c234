/*
 * Helper is a static facade over native message functions: encrypt, decrypt, sign, verify, key
 * generation, passphrase change and session-key handling. It also adapts readers and writers
 * between Java and native code. Some overloads take keys as armored strings and others take
 * KeyRing objects from the crypto package. Passphrases arrive as String in some methods and byte[]
 * in others, so callers must match each signature exactly. The static initializer must complete
 * before any native call, and referencing any static member triggers it.
 */
package com.torvolio.gopenpgp.helper;

import com.torvolio.gopenpgp.crypto.Crypto;
import com.torvolio.gopenpgp.crypto.KeyRing;
import com.torvolio.gopenpgp.crypto.PGPMessage;
import com.torvolio.gopenpgp.crypto.PGPSplitMessage;
import com.torvolio.gopenpgp.crypto.PlainMessage;
import com.torvolio.gopenpgp.crypto.PlainMessageReader;
import com.torvolio.gopenpgp.crypto.Reader;
import com.torvolio.gopenpgp.crypto.SessionKey;
import com.torvolio.gopenpgp.crypto.SignatureVerificationError;
import com.torvolio.gopenpgp.crypto.Writer;

import go.Seq;

public abstract class Helper {
    
    static {
        // The order matters: Seq is touched first, then Crypto, so the bridge and the crypto
        // package whose types appear in these signatures are initialized before this package's
        // native setup runs.
        Seq.touch();
        Crypto.touch();
        _init();
    }

    private Helper() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}
    
    private static native void _init();
    
    /**
     * This variant takes a ready KeyRing, unlike decryptAttachmentWithKey, which takes private
     * keys as a string plus separate key and data packets.
     */
    public static native PlainMessage decryptAttachment(byte[] packets, byte[] key, KeyRing keyRing) throws Exception;
    
    public static native byte[] decryptAttachmentWithKey(String privateKeys, byte[] keyPacket, byte[] dataPacket, byte[] clearTextKeyPacket) throws Exception;
    
    public static native byte[] decryptBinaryMessageArmored(String privateKeys, byte[] message, String passphrase) throws Exception;
    
    /**
     * Returns the message together with its verification outcome instead of throwing on a bad
     * signature; verifyTime is passed through unchanged as a long.
     */
    public static native ExplicitVerifyMessage decryptExplicitVerify(PGPMessage message, KeyRing privateKeys, KeyRing publicKeys, long verifyTime) throws Exception;
    
    public static native String decryptMessageArmored(String privateKeys, byte[] encrypted, String passphrase) throws Exception;
    
    public static native String decryptMessageWithPassword(byte[] encrypted, String passphrase) throws Exception;
    
    /**
     * Here the passphrase is a byte array, whereas decryptMessageArmored takes a String.
     */
    public static native SessionKey decryptSessionKey(String privateKeys, byte[] keyPacket, byte[] passphrase) throws Exception;
    
    /**
     * Uses an already recovered SessionKey, so no private keys are needed, only public keys for
     * checking the signature.
     */
    public static native ExplicitVerifyMessage decryptSessionKeyExplicitVerify(byte[] encrypted, SessionKey sessionKey, KeyRing publicKeys, long verifyTime) throws Exception;
    
    public static native byte[] decryptVerifyArmoredDetached(String privateKeys, String publicKeys, byte[] encrypted, String passphrase, String signature) throws Exception;
    
    public static native byte[] decryptVerifyAttachment(String privateKeys, String publicKeys, byte[] keyPacket, byte[] dataPacket, byte[] signature, String passphrase) throws Exception;
    
    public static native byte[] decryptVerifyBinaryDetached(String privateKeys, String publicKeys, byte[] encrypted, byte[] passphrase, String signature) throws Exception;
    
    public static native String decryptVerifyMessageArmored(String privateKeys, String publicKeys, byte[] encrypted, String passphrase) throws Exception;
    
    /**
     * Produces a split message, with key and data packets kept apart, from raw bytes, a file name
     * and recipient keys.
     */
    public static native PGPSplitMessage encryptAttachment(byte[] plainData, String fileName, KeyRing publicKeys) throws Exception;
    
    public static native PGPSplitMessage encryptAttachmentWithKey(String clearTextKeyPacket, String fileName, byte[] plainData) throws Exception;
    
    public static native String encryptBinaryMessageArmored(String publicKeys, byte[] encrypted) throws Exception;
    
    public static native String encryptMessageArmored(String publicKeys, String plainText) throws Exception;
    
    public static native String encryptMessageWithPassword(byte[] plainText, String passphrase) throws Exception;
    
    public static native byte[] encryptSessionKey(String publicKeys, SessionKey sessionKey) throws Exception;
    
    /**
     * The armored and binary variants take the same four inputs and differ only in their result
     * types.
     */
    public static native EncryptSignArmoredDetachedMobileResult encryptSignArmoredDetachedMobile(String publicKeys, String privateKeys, byte[] plainData, byte[] passphrase) throws Exception;
    
    public static native EncryptSignBinaryDetachedMobileResult encryptSignBinaryDetachedMobile(String publicKeys, String privateKeys, byte[] plainData, byte[] passphrase) throws Exception;
    
    public static native String encryptSignMessageArmored(String publicKeys, String privateKeys, byte[] plainText, String passphrase) throws Exception;
    
    /**
     * Takes no input and declares no exception.
     */
    public static native void freeOSMemory();
    
    /**
     * Key size is passed as a long named bits together with a key type string; the result is
     * returned as a String.
     */
    public static native String generateKey(String name, String email, byte[] passphrase, String keyType, long bits) throws Exception;
    
    public static native byte[] getJsonSHA256Fingerprints(String keys) throws Exception;
    
    /**
     * The reader adapters wrap a crypto Reader for the Android or iOS side, or a MobileReader or
     * Writer for the native side; none of them declares an exception.
     */
    public static native Go2AndroidReader newGo2AndroidReader(Reader reader);
    
    public static native Go2IOSReader newGo2IOSReader(Reader reader);
    
    public static native Mobile2GoReader newMobile2GoReader(MobileReader reader);
    
    public static native Mobile2GoWriter newMobile2GoWriter(Writer writer);
    
    public static native Mobile2GoWriterWithSHA256 newMobile2GoWriterWithSHA256(Writer writer);
    
    /**
     * Builds a read result from a byte count, an end-of-stream flag and the data that was read.
     */
    public static native MobileReadResult newMobileReadResult(long bytesRead, boolean EOF, byte[] data);
    
    public static native String signCleartextMessage(KeyRing privateKeys, String message) throws Exception;
    
    public static native String signCleartextMessageArmored(String privateKeys, byte[] message, String passphrase) throws Exception;
    
    /**
     * Both the old and the new passphrase are byte arrays; the re-encrypted key is returned as a
     * string.
     */
    public static native String updatePrivateKeyPassphrase(String privateKeyArmored, byte[] oldPassphrase, byte[] newPassphrase) throws Exception;
    
    /**
     * The KeyRing form and the armored-string form both take verifyTime as a long.
     */
    public static native String verifyCleartextMessage(KeyRing verifyKeys, String armored, long verifyTime) throws Exception;
    
    public static native String verifyCleartextMessageArmored(String publicKeys, String message, long verifyTime) throws Exception;
    
    public static native SignatureVerificationError verifySignatureExplicit(PlainMessageReader message) throws Exception;
    /**
     * Wraps a MobileReader that lives on the native side, identified only by its reference number.
     */
    private static final class proxyMobileReader implements Seq.Proxy, MobileReader {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

          /**
           * Registers the proxy under the given number so that later calls map back to the same
           * native object.
           */
          proxyMobileReader(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        /**
         * Each call crosses into native code and reads at most max bytes; failures surface as
         * Exception.
         */
        public native MobileReadResult read(long max) throws Exception;
    }
}
