// Stand-in for the native library that the bindings load: the signature of a multipart/signed mail part, and its check.
package go.crypto;

import go.constants.Constants;
import jakarta.mail.Multipart;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class SignatureCollector {
    String signature = "";
    Multipart signed;

    public String getSignature() {
        return signature;
    }

    /** Keeps the first multipart/signed met and its (armored) signature part. */
    void collect(Multipart mp) throws Exception {
        if (signed != null) return;
        signed = mp;
        signature = new String(mp.getBodyPart(1).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The check of the signed part, as received with CRLF line ends, against verifyRing. */
    long verify(KeyRing verifyRing, long verifyTime) throws Exception {
        ByteArrayOutputStream part = new ByteArrayOutputStream();
        signed.getBodyPart(0).writeTo(part);
        byte[] text = part.toString(StandardCharsets.ISO_8859_1).replaceAll("\r?\n", "\r\n").getBytes(StandardCharsets.ISO_8859_1);
        try {
            verifyRing.verifyDetached(Crypto.newPlainMessage(text), Crypto.newPGPSignatureFromArmored(signature), verifyTime);
            return Constants.SIGNATURE_OK;
        } catch (Exception e) {
            return Constants.SIGNATURE_FAILED;
        }
    }
}
