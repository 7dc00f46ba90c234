// Stand-in for the native library that the bindings load: the package functions of crypto.
package go.crypto;

public final class Crypto {
    private Crypto() {}

    public static PlainMessage decryptMessageWithPassword(PGPMessage encryptedMessage, byte[] password) throws Exception { return SessionKeys.decryptMessageWithPassword(encryptedMessage, password); }
    public static SessionKey decryptSessionKeyWithPassword(byte[] keyPacket, byte[] password) throws Exception { return SessionKeys.decryptSessionKeyWithPassword(keyPacket, password); }
    public static PGPMessage encryptMessageWithPassword(PlainMessage message, byte[] password) throws Exception { return SessionKeys.encryptMessageWithPassword(message, password); }
    public static byte[] encryptSessionKeyWithPassword(SessionKey sk, byte[] password) throws Exception { return SessionKeys.encryptSessionKeyWithPassword(sk, password); }
    public static Key generateKey(String name, String email, String keyType, long bits) throws Exception { return Keys.generateKey(name, email, keyType, bits); }
    public static Key generateRSAKeyWithPrimes(String name, String email, long bits, byte[] primeOne, byte[] primeTwo, byte[] primeThree, byte[] primeFour) throws Exception { return Keys.generateRSAKeyWithPrimes(name, email, bits, primeOne, primeTwo, primeThree, primeFour); }
    public static SessionKey generateSessionKey() throws Exception { return SessionKeys.generateSessionKey(); }
    public static SessionKey generateSessionKeyAlgo(String algo) throws Exception { return SessionKeys.generateSessionKeyAlgo(algo); }
    public static long getUnixTime() throws Exception { return Keys.getUnixTime(); }
    public static boolean isPGPMessage(String data) throws Exception { return Messages.isPGPMessage(data); }
    public static ClearTextMessage newClearTextMessage(byte[] data, byte[] signature) throws Exception { return Signatures.newClearTextMessage(data, signature); }
    public static ClearTextMessage newClearTextMessageFromArmored(String armored) throws Exception { return Signatures.newClearTextMessageFromArmored(armored); }
    public static Key newKey(byte[] binKeys) throws Exception { return Keys.newKey(binKeys); }
    public static Key newKeyFromArmored(String armored) throws Exception { return Keys.newKeyFromArmored(armored); }
    public static KeyRing newKeyRing(Key entity) throws Exception { return Keys.newKeyRing(entity); }
    public static KeyRing newKeyRingFromBinary(byte[] binKeys) throws Exception { return Keys.newKeyRingFromBinary(binKeys); }
    public static PGPMessage newPGPMessage(byte[] data) throws Exception { return Messages.newPGPMessage(data); }
    public static PGPMessage newPGPMessageFromArmored(String encryptedArmored) throws Exception { return Messages.newPGPMessageFromArmored(encryptedArmored); }
    public static PGPSignature newPGPSignature(byte[] data) throws Exception { return Signatures.newPGPSignature(data); }
    public static PGPSignature newPGPSignatureFromArmored(String signatureArmored) throws Exception { return Signatures.newPGPSignatureFromArmored(signatureArmored); }
    public static PGPSplitMessage newPGPSplitMessage(byte[] keyPacket, byte[] dataPacket) throws Exception { return SessionKeys.newPGPSplitMessage(keyPacket, dataPacket); }
    public static PGPSplitMessage newPGPSplitMessageFromArmored(String encryptedArmored) throws Exception { return SessionKeys.newPGPSplitMessageFromArmored(encryptedArmored); }
    public static PlainMessage newPlainMessage(byte[] data) throws Exception { return Messages.newPlainMessage(data); }
    public static PlainMessage newPlainMessageFromString(String text) throws Exception { return Messages.newPlainMessageFromString(text); }
    public static PlainMessageMetadata newPlainMessageMetadata(boolean isBinary, String filename, long modTime) throws Exception { return Streaming.newPlainMessageMetadata(isBinary, filename, modTime); }
    public static SessionKey newSessionKeyFromToken(byte[] token, String algo) throws Exception { return SessionKeys.newSessionKeyFromToken(token, algo); }
    public static SigningContext newSigningContext(String value, boolean critical) throws Exception { return Messages.newSigningContext(value, critical); }
    public static VerificationContext newVerificationContext(String value, boolean required, long requiredAfter) throws Exception { return Messages.newVerificationContext(value, required, requiredAfter); }
    public static byte[] randomToken(long size) throws Exception { return Keys.randomToken(size); }
    public static void setKeyGenerationOffset(long seconds) throws Exception { Keys.setKeyGenerationOffset(seconds); }
    public static void updateTime(long newUnixSec) throws Exception { Keys.updateTime(newUnixSec); }
}
