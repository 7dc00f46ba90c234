// Stand-in for the native library that the bindings load: helper calls on session keys, passwords and attachments.
package go.helper;

import go.armor.Armor;
import go.constants.Constants;
import go.crypto.Crypto;
import go.crypto.KeyRing;
import go.crypto.PGPSplitMessage;
import go.crypto.PlainMessage;
import go.crypto.SessionKey;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.bouncycastle.util.Arrays;

final class SessionHelper {
    private SessionHelper() {}

    static PlainMessage decryptAttachment(byte[] keyPacket, byte[] dataPacket, KeyRing keyRing) throws Exception {
        return keyRing.decryptAttachment(Crypto.newPGPSplitMessage(keyPacket, dataPacket));
    }

    static byte[] decryptAttachmentWithKey(String privKey, byte[] dataPacket, byte[] keyPacket, byte[] passphrase) throws Exception {
        return decryptAttachment(keyPacket, dataPacket, MessageHelper.privateRing(privKey, passphrase)).Data;
    }

    static String decryptMessageWithPassword(byte[] symKey, String pgpMessage) throws Exception {
        return Crypto.decryptMessageWithPassword(Crypto.newPGPMessage(Armor.unarmor(pgpMessage)), symKey).getString();
    }

    static SessionKey decryptSessionKey(String privKey, byte[] keyPacket, byte[] passphrase) throws Exception {
        return MessageHelper.privateRing(privKey, passphrase).decryptSessionKey(keyPacket);
    }

    static ExplicitVerifyMessage decryptSessionKeyExplicitVerify(byte[] dataPacket, SessionKey sk, KeyRing keyRing, long verifyTime) throws Exception {
        return decryptSessionKeyExplicitVerifyWithContext(dataPacket, sk, keyRing, verifyTime, null);
    }

    static ExplicitVerifyMessage decryptSessionKeyExplicitVerifyWithContext(byte[] dataPacket, SessionKey sk, KeyRing keyRing, long verifyTime, go.crypto.VerificationContext verificationContext) throws Exception {
        ExplicitVerifyMessage r = new ExplicitVerifyMessage();
        try {
            r.Message = sk.decryptAndVerifyWithContext(dataPacket, keyRing, verifyTime, verificationContext);
        } catch (go.crypto.SignatureVerificationError.Failure f) {
            r.Message = f.message;
            r.SignatureVerificationError = f.error;
        }
        return r;
    }

    static byte[] decryptVerifyAttachment(String privKey, String pubKey, byte[] keyPacket, byte[] dataPacket, byte[] signature, String passphrase) throws Exception {
        PlainMessage m = decryptAttachment(keyPacket, dataPacket, MessageHelper.privateRing(privKey, passphrase.getBytes(StandardCharsets.UTF_8)));
        MessageHelper.publicRing(pubKey).verifyDetached(m, Crypto.newPGPSignature(signature), Crypto.getUnixTime());
        return m.Data;
    }

    static PGPSplitMessage encryptAttachment(byte[] unencryptedFile, String fileName, KeyRing keyRing) throws Exception {
        return keyRing.encryptAttachment(Crypto.newPlainMessage(unencryptedFile), fileName);
    }

    static PGPSplitMessage encryptAttachmentWithKey(String publicKey, String fileName, byte[] unencryptedFile) throws Exception {
        return encryptAttachment(unencryptedFile, fileName, MessageHelper.publicRing(publicKey));
    }

    static String encryptMessageWithPassword(byte[] symKey, String plainText) throws Exception {
        return Armor.armorWithType(Crypto.encryptMessageWithPassword(Crypto.newPlainMessageFromString(plainText), symKey).Data, Constants.PGPMessageHeader);
    }

    static void encryptPGPMessageToAdditionalKey(PGPSplitMessage message, KeyRing decryptionKeyRing, KeyRing additionalKeyRing) throws Exception {
        SessionKey sk = decryptionKeyRing.decryptSessionKey(message.KeyPacket);
        message.KeyPacket = Arrays.concatenate(message.KeyPacket, additionalKeyRing.encryptSessionKey(sk));
    }

    static byte[] encryptSessionKey(String publicKey, SessionKey sk) throws Exception {
        return MessageHelper.publicRing(publicKey).encryptSessionKey(sk);
    }

    static boolean quickCheckDecrypt(SessionKey sessionKey, byte[] dataPacket) throws Exception {
        ByteArrayInputStream in = new ByteArrayInputStream(dataPacket);
        return quickCheckDecryptReader(sessionKey, b -> {
            int n = in.read(b, 0, b.length);
            if (n < 0) throw new Exception("EOF");
            return n;
        });
    }

    static boolean quickCheckDecryptReader(SessionKey sessionKey, go.crypto.Reader reader) throws Exception {
        return sessionKey.quickCheck(reader);
    }
}
