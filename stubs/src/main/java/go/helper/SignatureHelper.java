// Stand-in for the native library that the bindings load: cleartext signing helpers.
package go.helper;

import go.crypto.ClearTextMessage;
import go.crypto.Crypto;
import go.crypto.KeyRing;
import go.crypto.PlainMessage;
import java.nio.charset.StandardCharsets;

final class SignatureHelper {
    private SignatureHelper() {}

    /** The text as signed in a cleartext message: trailing whitespace stripped from each line, LF line ends. */
    private static PlainMessage text(String message) {
        PlainMessage m = new PlainMessage();
        m.Data = message.replaceAll("[ \t\r]+(?=\n|$)", "").getBytes(StandardCharsets.UTF_8);
        m.TextType = true;
        return m;
    }

    static String signCleartextMessage(KeyRing keyRing, String message) throws Exception {
        PlainMessage m = text(message);
        return Crypto.newClearTextMessage(m.Data, keyRing.signDetached(m).Data).getArmored();
    }

    static String signCleartextMessageArmored(String privKey, byte[] password, String message) throws Exception {
        return signCleartextMessage(MessageHelper.privateRing(privKey, password), message);
    }

    static String verifyCleartextMessage(KeyRing publicKey, String signedMessage, long verifyTime) throws Exception {
        ClearTextMessage c = Crypto.newClearTextMessageFromArmored(signedMessage);
        PlainMessage m = text(c.getString());
        publicKey.verifyDetached(m, Crypto.newPGPSignature(c.Signature), verifyTime);
        return new String(m.Data, StandardCharsets.UTF_8);
    }

    static String verifyCleartextMessageArmored(String publicKey, String signedMessage, long verifyTime) throws Exception {
        return verifyCleartextMessage(MessageHelper.publicRing(publicKey), signedMessage, verifyTime);
    }
}
