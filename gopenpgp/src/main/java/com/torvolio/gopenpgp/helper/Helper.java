/*
 * Static entry points for the helper package. They cover key generation, armored and binary
 * encryption and decryption, attachments, session keys, and cleartext signing and verification,
 * plus factories for the reader and writer adapters. Every operation is native; the Java side only
 * declares signatures and loads the native code. Loading happens in the static block the first
 * time the class is used, and other classes in the package call touch to force that. Results come
 * back as strings, byte arrays, or proxy objects such as ExplicitVerifyMessage and
 * PGPSplitMessage.
 */
package com.torvolio.gopenpgp.helper;

import go.Seq;

public abstract class Helper {

    static {
        // Order matters here. Seq is set up first, then the crypto package is initialized because
        // helper signatures use its types, and only then does this package's own native init run.
        Seq.touch();
        // for loading the dependency
        com.torvolio.gopenpgp.crypto.Crypto.touch();
        _init();
    }

    /**
     * A private constructor on an abstract class prevents instances, since all members are static.
     */
    private Helper() {
    } // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {
    }

    private static native void _init();

    /**
     * Length of the AES block in bytes, which is 128 bits.
     */
    public static final long AES_BLOCK_SIZE = 16L;

    public static native byte[] decryptBinaryMessageArmored(String privateKey, byte[] passphrase, String armoredMessage) throws java.lang.Exception;

    public static native com.torvolio.gopenpgp.crypto.PlainMessage decryptAttachment(byte[] keyPacket, byte[] dataPacket, com.torvolio.gopenpgp.crypto.KeyRing keyRing) throws java.lang.Exception;

    /**
     * The argument order differs from decryptAttachment: here dataPacket comes before keyPacket,
     * and the key is an armored string rather than a KeyRing.
     */
    public static native byte[] decryptAttachmentWithKey(String privKey, byte[] dataPacket, byte[] keyPacket, byte[] passphrase) throws java.lang.Exception;

    /**
     * The WithContext variant below takes the same arguments plus a VerificationContext, whose
     * required flag and required-after value travel with the call.
     */
    public static native ExplicitVerifyMessage decryptExplicitVerify(com.torvolio.gopenpgp.crypto.PGPMessage encryptedMessage, com.torvolio.gopenpgp.crypto.KeyRing privateKeyRing, com.torvolio.gopenpgp.crypto.KeyRing publicKeyRing, long verifyTime) throws java.lang.Exception;

    public static native ExplicitVerifyMessage decryptExplicitVerifyWithContext(com.torvolio.gopenpgp.crypto.PGPMessage encryptedMessage, com.torvolio.gopenpgp.crypto.KeyRing privateKeyRing, com.torvolio.gopenpgp.crypto.KeyRing publicKeyRing, long verifyTime, com.torvolio.gopenpgp.crypto.VerificationContext verificationContext) throws java.lang.Exception;

    public static native String decryptMessageArmored(String privKey, byte[] password, String armoredMessage) throws java.lang.Exception;

    public static native String decryptMessageWithPassword(byte[] symKey, String pgpMessage) throws java.lang.Exception;

    public static native com.torvolio.gopenpgp.crypto.SessionKey decryptSessionKey(String privKey, byte[] keyPacket, byte[] passphrase) throws java.lang.Exception;

    public static native ExplicitVerifyMessage decryptSessionKeyExplicitVerify(byte[] dataPacket, com.torvolio.gopenpgp.crypto.SessionKey sk, com.torvolio.gopenpgp.crypto.KeyRing keyRing, long verifyTime) throws java.lang.Exception;

    public static native ExplicitVerifyMessage decryptSessionKeyExplicitVerifyWithContext(byte[] dataPacket, com.torvolio.gopenpgp.crypto.SessionKey sk, com.torvolio.gopenpgp.crypto.KeyRing keyRing, long verifyTime, com.torvolio.gopenpgp.crypto.VerificationContext verificationContext) throws java.lang.Exception;

    public static native byte[] decryptVerifyArmoredDetached(String publicKey, String privateKey, byte[] passphrase, String armoredCiphertext, String armoredSignature) throws java.lang.Exception;

    /**
     * keyPacket comes before dataPacket here, and the passphrase is a String, unlike the
     * byte-array passphrases elsewhere.
     */
    public static native byte[] decryptVerifyAttachment(String privKey, String pubKey, byte[] keyPacket, byte[] dataPacket, byte[] signature, String passphrase) throws java.lang.Exception;

    public static native byte[] decryptVerifyBinaryDetached(String publicKey, String privateKey, byte[] passphrase, byte[] encryptedData, String armoredSignature) throws java.lang.Exception;

    public static native String decryptVerifyMessageArmored(String privKey, String pubKey, byte[] password, String armoredMessage) throws java.lang.Exception;

    public static native void encryptPGPMessageToAdditionalKey(com.torvolio.gopenpgp.crypto.PGPSplitMessage message, com.torvolio.gopenpgp.crypto.KeyRing decryptionKeyRing, com.torvolio.gopenpgp.crypto.KeyRing additionalKeyRing) throws java.lang.Exception;

    public static native com.torvolio.gopenpgp.crypto.PGPSplitMessage encryptAttachment(byte[] unencryptedFile, String fileName, com.torvolio.gopenpgp.crypto.KeyRing keyRing) throws java.lang.Exception;

    /**
     * The file name comes before the file bytes here, the reverse of encryptAttachment.
     */
    public static native com.torvolio.gopenpgp.crypto.PGPSplitMessage encryptAttachmentWithKey(String publicKey, String fileName, byte[] unencryptedFile) throws java.lang.Exception;

    public static native String encryptBinaryMessageArmored(String publicKey, byte[] plainData) throws java.lang.Exception;

    public static native String encryptMessageArmored(String publicKey, String plaintext) throws java.lang.Exception;

    public static native String encryptMessageWithPassword(byte[] symKey, String plainText) throws java.lang.Exception;

    public static native byte[] encryptSessionKey(String publicKey, com.torvolio.gopenpgp.crypto.SessionKey sk) throws java.lang.Exception;

    public static native EncryptSignArmoredDetachedMobileResult encryptSignArmoredDetachedMobile(String publicKey, String privateKey, byte[] passphrase, byte[] plainData) throws java.lang.Exception;

    public static native EncryptSignBinaryDetachedMobileResult encryptSignBinaryDetachedMobile(String publicKey, String privateKey, byte[] passphrase, byte[] plainData) throws java.lang.Exception;

    /**
     * Plaintext is the first argument here, unlike encryptMessageArmored, where the public key
     * comes first.
     */
    public static native String encryptSignMessageArmored(String plaintext, String publicKey, byte[] passphrase, String signingKey) throws java.lang.Exception;

    public static native void freeOSMemory();

    public static native String generateKey(String name, String email, byte[] passphraseByte, String keyType, long bits) throws java.lang.Exception;

    public static native byte[] getJsonSHA256Fingerprints(String publicKey) throws java.lang.Exception;

    /**
     * Each factory from here to newMobile2GoWriterWithSHA256 takes the same argument as the
     * matching public constructor and returns that adapter type.
     */
    public static native Go2AndroidReader newGo2AndroidReader(com.torvolio.gopenpgp.crypto.Reader r);

    public static native Go2IOSReader newGo2IOSReader(com.torvolio.gopenpgp.crypto.Reader r);

    public static native Mobile2GoReader newMobile2GoReader(MobileReader r);

    public static native Mobile2GoWriter newMobile2GoWriter(com.torvolio.gopenpgp.crypto.Writer w);

    public static native Mobile2GoWriterWithSHA256 newMobile2GoWriterWithSHA256(com.torvolio.gopenpgp.crypto.Writer w);

    /**
     * Builds the type that MobileReader.read returns: a count n, an end-of-input flag and the
     * bytes.
     */
    public static native MobileReadResult newMobileReadResult(long n, boolean eof, byte[] data);

    public static native boolean quickCheckDecrypt(com.torvolio.gopenpgp.crypto.SessionKey sessionKey, byte[] m) throws java.lang.Exception;

    /**
     * Takes the same session key as quickCheckDecrypt but reads its input from a Reader instead of
     * a byte array.
     */
    public static native boolean quickCheckDecryptReader(com.torvolio.gopenpgp.crypto.SessionKey sessionKey, com.torvolio.gopenpgp.crypto.Reader reader) throws java.lang.Exception;

    public static native String signCleartextMessage(com.torvolio.gopenpgp.crypto.KeyRing keyRing, String message) throws java.lang.Exception;

    public static native String signCleartextMessageArmored(String privKey, byte[] password, String message) throws java.lang.Exception;

    public static native String updatePrivateKeyPassphrase(String privateKey, byte[] oldPass, byte[] newPass) throws java.lang.Exception;

    /**
     * Takes a KeyRing, while the Armored variant below takes the public key as an armored string.
     */
    public static native String verifyCleartextMessage(com.torvolio.gopenpgp.crypto.KeyRing publicKey, String signedMessage, long verifyTime) throws java.lang.Exception;

    public static native String verifyCleartextMessageArmored(String publicKey, String signedMessage, long verifyTime) throws java.lang.Exception;

    public static native com.torvolio.gopenpgp.crypto.SignatureVerificationError verifySignatureExplicit(com.torvolio.gopenpgp.crypto.PlainMessageReader mr) throws java.lang.Exception;

    /**
     * Lets a MobileReader identified by a native refnum be used through the MobileReader
     * interface. The class is private, so only Helper can wrap a refnum in it.
     */
    private static final class proxyMobileReader implements Seq.Proxy, MobileReader {
        private final int refnum;

        @Override
        public final int incRefnum() {
            // Raises the native reference count before the handle is passed across.
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyMobileReader(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native com.torvolio.gopenpgp.helper.MobileReadResult read(long size) throws java.lang.Exception;
    }
}
