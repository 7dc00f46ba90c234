// Stand-in for the native library that the bindings load: one-call encryption and decryption with armored keys.
package go.helper;

import go.crypto.Crypto;
import go.crypto.KeyRing;
import go.crypto.PGPMessage;
import go.crypto.PlainMessage;
import go.crypto.SignatureVerificationError;
import go.crypto.VerificationContext;

final class MessageHelper {
    private MessageHelper() {}

    static KeyRing publicRing(String armored) throws Exception {
        return Crypto.newKeyRing(Crypto.newKeyFromArmored(armored));
    }

    /** The ring of an armored private key locked with passphrase, unlocked. */
    static KeyRing privateRing(String armored, byte[] passphrase) throws Exception {
        // Unlike the Go helpers, which clear the unlocked key's private parameters once each call
        // is done, this stub never clears the ring it unlocks here and leaves it to the garbage
        // collector.
        return Crypto.newKeyRing(Crypto.newKeyFromArmored(armored).unlock(passphrase));
    }

    private static PlainMessage decrypt(String privateKey, byte[] passphrase, String publicKey, PGPMessage message) throws Exception {
        return privateRing(privateKey, passphrase).decrypt(message, publicKey == null ? null : publicRing(publicKey), Crypto.getUnixTime());
    }

    static byte[] decryptBinaryMessageArmored(String privateKey, byte[] passphrase, String armoredMessage) throws Exception {
        return decrypt(privateKey, passphrase, null, Crypto.newPGPMessageFromArmored(armoredMessage)).getBinary();
    }

    static String decryptMessageArmored(String privateKey, byte[] passphrase, String armoredMessage) throws Exception {
        return decrypt(privateKey, passphrase, null, Crypto.newPGPMessageFromArmored(armoredMessage)).getString();
    }

    static String decryptVerifyMessageArmored(String privateKey, String publicKey, byte[] passphrase, String armoredMessage) throws Exception {
        return decrypt(privateKey, passphrase, publicKey, Crypto.newPGPMessageFromArmored(armoredMessage)).getString();
    }

    static ExplicitVerifyMessage decryptExplicitVerify(PGPMessage encryptedMessage, KeyRing privateKeyRing, KeyRing publicKeyRing, long verifyTime) throws Exception {
        return decryptExplicitVerifyWithContext(encryptedMessage, privateKeyRing, publicKeyRing, verifyTime, null);
    }

    static ExplicitVerifyMessage decryptExplicitVerifyWithContext(PGPMessage encryptedMessage, KeyRing privateKeyRing, KeyRing publicKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception {
        ExplicitVerifyMessage r = new ExplicitVerifyMessage();
        try {
            r.Message = privateKeyRing.decryptWithContext(encryptedMessage, publicKeyRing, verifyTime, verificationContext);
        } catch (SignatureVerificationError.Failure f) {
            r.Message = f.message;
            r.SignatureVerificationError = f.error;
        }
        return r;
    }

    static byte[] decryptVerifyArmoredDetached(String publicKey, String privateKey, byte[] passphrase, String armoredCiphertext, String armoredSignature) throws Exception {
        return decryptVerifyDetached(publicKey, privateKey, passphrase, Crypto.newPGPMessageFromArmored(armoredCiphertext), armoredSignature);
    }

    static byte[] decryptVerifyBinaryDetached(String publicKey, String privateKey, byte[] passphrase, byte[] encryptedData, String armoredSignature) throws Exception {
        return decryptVerifyDetached(publicKey, privateKey, passphrase, Crypto.newPGPMessage(encryptedData), armoredSignature);
    }

    /** Decrypts message, then checks the encrypted detached signature of its data with publicKey. */
    private static byte[] decryptVerifyDetached(String publicKey, String privateKey, byte[] passphrase, PGPMessage message, String armoredSignature) throws Exception {
        KeyRing ring = privateRing(privateKey, passphrase);
        PlainMessage m = ring.decrypt(message, null, 0);
        publicRing(publicKey).verifyDetachedEncrypted(m, Crypto.newPGPMessageFromArmored(armoredSignature), ring, Crypto.getUnixTime());
        return m.getBinary();
    }

    static String encryptBinaryMessageArmored(String publicKey, byte[] plainData) throws Exception {
        return publicRing(publicKey).encrypt(Crypto.newPlainMessage(plainData), null).getArmored();
    }

    static String encryptMessageArmored(String publicKey, String plaintext) throws Exception {
        return publicRing(publicKey).encrypt(Crypto.newPlainMessageFromString(plaintext), null).getArmored();
    }

    static String encryptSignMessageArmored(String plaintext, String publicKey, byte[] passphrase, String signingKey) throws Exception {
        return publicRing(publicKey).encrypt(Crypto.newPlainMessageFromString(plaintext), privateRing(signingKey, passphrase)).getArmored();
    }

    static EncryptSignArmoredDetachedMobileResult encryptSignArmoredDetachedMobile(String publicKey, String privateKey, byte[] passphrase, byte[] plainData) throws Exception {
        EncryptSignArmoredDetachedMobileResult r = new EncryptSignArmoredDetachedMobileResult();
        PGPMessage[] m = encryptSignDetached(publicKey, privateKey, passphrase, plainData);
        r.CiphertextArmored = m[0].getArmored();
        r.EncryptedSignatureArmored = m[1].getArmored();
        return r;
    }

    static EncryptSignBinaryDetachedMobileResult encryptSignBinaryDetachedMobile(String publicKey, String privateKey, byte[] passphrase, byte[] plainData) throws Exception {
        EncryptSignBinaryDetachedMobileResult r = new EncryptSignBinaryDetachedMobileResult();
        PGPMessage[] m = encryptSignDetached(publicKey, privateKey, passphrase, plainData);
        r.EncryptedData = m[0].getBinary();
        r.EncryptedSignatureArmored = m[1].getArmored();
        return r;
    }

    /** The data encrypted to publicKey, and its detached signature by privateKey encrypted to publicKey. */
    private static PGPMessage[] encryptSignDetached(String publicKey, String privateKey, byte[] passphrase, byte[] plainData) throws Exception {
        KeyRing to = publicRing(publicKey);
        PlainMessage m = Crypto.newPlainMessage(plainData);
        return new PGPMessage[] {to.encrypt(m, null), privateRing(privateKey, passphrase).signDetachedEncrypted(m, to)};
    }
}
