// Stand-in for the native library that the bindings load: the package functions of helper.
package go.helper;

/**
 * Each public method passes its arguments unchanged to the method of the same name in
 * SessionHelper, MessageHelper, KeyHelper, SignatureHelper or MobileHelper, and returns that
 * method's result.
 */
public final class Helper {
    private Helper() {}

    public static go.crypto.PlainMessage decryptAttachment(byte[] keyPacket, byte[] dataPacket, go.crypto.KeyRing keyRing) throws Exception { return SessionHelper.decryptAttachment(keyPacket, dataPacket, keyRing); }
    public static byte[] decryptAttachmentWithKey(String privKey, byte[] dataPacket, byte[] keyPacket, byte[] passphrase) throws Exception { return SessionHelper.decryptAttachmentWithKey(privKey, dataPacket, keyPacket, passphrase); }
    public static byte[] decryptBinaryMessageArmored(String privateKey, byte[] passphrase, String armoredMessage) throws Exception { return MessageHelper.decryptBinaryMessageArmored(privateKey, passphrase, armoredMessage); }
    public static ExplicitVerifyMessage decryptExplicitVerify(go.crypto.PGPMessage encryptedMessage, go.crypto.KeyRing privateKeyRing, go.crypto.KeyRing publicKeyRing, long verifyTime) throws Exception { return MessageHelper.decryptExplicitVerify(encryptedMessage, privateKeyRing, publicKeyRing, verifyTime); }
    public static ExplicitVerifyMessage decryptExplicitVerifyWithContext(go.crypto.PGPMessage encryptedMessage, go.crypto.KeyRing privateKeyRing, go.crypto.KeyRing publicKeyRing, long verifyTime, go.crypto.VerificationContext verificationContext) throws Exception { return MessageHelper.decryptExplicitVerifyWithContext(encryptedMessage, privateKeyRing, publicKeyRing, verifyTime, verificationContext); }
    public static String decryptMessageArmored(String privKey, byte[] password, String armoredMessage) throws Exception { return MessageHelper.decryptMessageArmored(privKey, password, armoredMessage); }
    public static String decryptMessageWithPassword(byte[] symKey, String pgpMessage) throws Exception { return SessionHelper.decryptMessageWithPassword(symKey, pgpMessage); }
    public static go.crypto.SessionKey decryptSessionKey(String privKey, byte[] keyPacket, byte[] passphrase) throws Exception { return SessionHelper.decryptSessionKey(privKey, keyPacket, passphrase); }
    public static ExplicitVerifyMessage decryptSessionKeyExplicitVerify(byte[] dataPacket, go.crypto.SessionKey sk, go.crypto.KeyRing keyRing, long verifyTime) throws Exception { return SessionHelper.decryptSessionKeyExplicitVerify(dataPacket, sk, keyRing, verifyTime); }
    public static ExplicitVerifyMessage decryptSessionKeyExplicitVerifyWithContext(byte[] dataPacket, go.crypto.SessionKey sk, go.crypto.KeyRing keyRing, long verifyTime, go.crypto.VerificationContext verificationContext) throws Exception { return SessionHelper.decryptSessionKeyExplicitVerifyWithContext(dataPacket, sk, keyRing, verifyTime, verificationContext); }
    public static byte[] decryptVerifyArmoredDetached(String publicKey, String privateKey, byte[] passphrase, String armoredCiphertext, String armoredSignature) throws Exception { return MessageHelper.decryptVerifyArmoredDetached(publicKey, privateKey, passphrase, armoredCiphertext, armoredSignature); }
    public static byte[] decryptVerifyAttachment(String privKey, String pubKey, byte[] keyPacket, byte[] dataPacket, byte[] signature, String passphrase) throws Exception { return SessionHelper.decryptVerifyAttachment(privKey, pubKey, keyPacket, dataPacket, signature, passphrase); }
    public static byte[] decryptVerifyBinaryDetached(String publicKey, String privateKey, byte[] passphrase, byte[] encryptedData, String armoredSignature) throws Exception { return MessageHelper.decryptVerifyBinaryDetached(publicKey, privateKey, passphrase, encryptedData, armoredSignature); }
    public static String decryptVerifyMessageArmored(String privKey, String pubKey, byte[] password, String armoredMessage) throws Exception { return MessageHelper.decryptVerifyMessageArmored(privKey, pubKey, password, armoredMessage); }
    public static go.crypto.PGPSplitMessage encryptAttachment(byte[] unencryptedFile, String fileName, go.crypto.KeyRing keyRing) throws Exception { return SessionHelper.encryptAttachment(unencryptedFile, fileName, keyRing); }
    public static go.crypto.PGPSplitMessage encryptAttachmentWithKey(String publicKey, String fileName, byte[] unencryptedFile) throws Exception { return SessionHelper.encryptAttachmentWithKey(publicKey, fileName, unencryptedFile); }
    public static String encryptBinaryMessageArmored(String publicKey, byte[] plainData) throws Exception { return MessageHelper.encryptBinaryMessageArmored(publicKey, plainData); }
    public static String encryptMessageArmored(String publicKey, String plaintext) throws Exception { return MessageHelper.encryptMessageArmored(publicKey, plaintext); }
    public static String encryptMessageWithPassword(byte[] symKey, String plainText) throws Exception { return SessionHelper.encryptMessageWithPassword(symKey, plainText); }
    public static void encryptPGPMessageToAdditionalKey(go.crypto.PGPSplitMessage message, go.crypto.KeyRing decryptionKeyRing, go.crypto.KeyRing additionalKeyRing) throws Exception { SessionHelper.encryptPGPMessageToAdditionalKey(message, decryptionKeyRing, additionalKeyRing); }
    public static byte[] encryptSessionKey(String publicKey, go.crypto.SessionKey sk) throws Exception { return SessionHelper.encryptSessionKey(publicKey, sk); }
    public static EncryptSignArmoredDetachedMobileResult encryptSignArmoredDetachedMobile(String publicKey, String privateKey, byte[] passphrase, byte[] plainData) throws Exception { return MessageHelper.encryptSignArmoredDetachedMobile(publicKey, privateKey, passphrase, plainData); }
    public static EncryptSignBinaryDetachedMobileResult encryptSignBinaryDetachedMobile(String publicKey, String privateKey, byte[] passphrase, byte[] plainData) throws Exception { return MessageHelper.encryptSignBinaryDetachedMobile(publicKey, privateKey, passphrase, plainData); }
    public static String encryptSignMessageArmored(String plaintext, String publicKey, byte[] passphrase, String signingKey) throws Exception { return MessageHelper.encryptSignMessageArmored(plaintext, publicKey, passphrase, signingKey); }
    public static void freeOSMemory() throws Exception { MobileHelper.freeOSMemory(); }
    public static String generateKey(String name, String email, byte[] passphraseByte, String keyType, long bits) throws Exception { return KeyHelper.generateKey(name, email, passphraseByte, keyType, bits); }
    public static byte[] getJsonSHA256Fingerprints(String publicKey) throws Exception { return KeyHelper.getJsonSHA256Fingerprints(publicKey); }
    public static Go2AndroidReader newGo2AndroidReader(go.crypto.Reader r) throws Exception { return MobileHelper.newGo2AndroidReader(r); }
    public static Go2IOSReader newGo2IOSReader(go.crypto.Reader r) throws Exception { return MobileHelper.newGo2IOSReader(r); }
    public static Mobile2GoReader newMobile2GoReader(MobileReader r) throws Exception { return MobileHelper.newMobile2GoReader(r); }
    public static Mobile2GoWriter newMobile2GoWriter(go.crypto.Writer w) throws Exception { return MobileHelper.newMobile2GoWriter(w); }
    public static Mobile2GoWriterWithSHA256 newMobile2GoWriterWithSHA256(go.crypto.Writer w) throws Exception { return MobileHelper.newMobile2GoWriterWithSHA256(w); }
    public static MobileReadResult newMobileReadResult(long n, boolean eof, byte[] data) throws Exception { return MobileHelper.newMobileReadResult(n, eof, data); }
    public static boolean quickCheckDecrypt(go.crypto.SessionKey sessionKey, byte[] m) throws Exception { return SessionHelper.quickCheckDecrypt(sessionKey, m); }
    public static boolean quickCheckDecryptReader(go.crypto.SessionKey sessionKey, go.crypto.Reader reader) throws Exception { return SessionHelper.quickCheckDecryptReader(sessionKey, reader); }
    public static String signCleartextMessage(go.crypto.KeyRing keyRing, String message) throws Exception { return SignatureHelper.signCleartextMessage(keyRing, message); }
    public static String signCleartextMessageArmored(String privKey, byte[] password, String message) throws Exception { return SignatureHelper.signCleartextMessageArmored(privKey, password, message); }
    public static String updatePrivateKeyPassphrase(String privateKey, byte[] oldPass, byte[] newPass) throws Exception { return KeyHelper.updatePrivateKeyPassphrase(privateKey, oldPass, newPass); }
    public static String verifyCleartextMessage(go.crypto.KeyRing publicKey, String signedMessage, long verifyTime) throws Exception { return SignatureHelper.verifyCleartextMessage(publicKey, signedMessage, verifyTime); }
    public static String verifyCleartextMessageArmored(String publicKey, String signedMessage, long verifyTime) throws Exception { return SignatureHelper.verifyCleartextMessageArmored(publicKey, signedMessage, verifyTime); }
    public static go.crypto.SignatureVerificationError verifySignatureExplicit(go.crypto.PlainMessageReader mr) throws Exception { return MobileHelper.verifySignatureExplicit(mr); }
}
