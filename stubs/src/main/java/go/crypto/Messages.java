// Stand-in for the native library that the bindings load: plain and encrypted messages, signature contexts.
package go.crypto;

import go.armor.Armor;
import go.constants.Constants;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class Messages {
    private Messages() {}

    static PlainMessage decrypt(KeyRing self, PGPMessage encryptedMessage, KeyRing verifyKeyRing, long verifyTime) throws Exception {
        return decryptWithContext(self, encryptedMessage, verifyKeyRing, verifyTime, null);
    }

    /** Throws a SignatureVerificationError.Failure when verifyKeyRing is given and the signature is missing or fails. */
    static PlainMessage decryptWithContext(KeyRing self, PGPMessage encryptedMessage, KeyRing verifyKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception {
        Engine.Decryption d = Engine.decrypt(new ByteArrayInputStream(encryptedMessage.Data), self, null, null, verifyKeyRing, verifyTime, verificationContext);
        PlainMessage m = SessionKeys.read(d);
        SignatureVerificationError e = d.verify();
        // Here a failed check throws a Failure that still holds the decrypted message, while
        // through the library's Java binding a failed check throws a plain Exception and returns
        // no message.
        if (e != null) throw new SignatureVerificationError.Failure(m, e);
        return m;
    }

    static PGPMessage encrypt(KeyRing self, PlainMessage message, KeyRing privateKeyRing) throws Exception {
        return encrypt(self, message, privateKeyRing, null, false);
    }

    static PGPMessage encryptWithCompression(KeyRing self, PlainMessage message, KeyRing privateKeyRing) throws Exception {
        return encrypt(self, message, privateKeyRing, null, true);
    }

    static PGPMessage encryptWithContext(KeyRing self, PlainMessage message, KeyRing privateKeyRing, SigningContext ctx) throws Exception {
        return encrypt(self, message, privateKeyRing, ctx, false);
    }

    static PGPMessage encryptWithContextAndCompression(KeyRing self, PlainMessage message, KeyRing privateKeyRing, SigningContext ctx) throws Exception {
        return encrypt(self, message, privateKeyRing, ctx, true);
    }

    private static PGPMessage encrypt(KeyRing self, PlainMessage message, KeyRing signer, SigningContext ctx, boolean compress) throws Exception {
        PlainMessageMetadata meta = new PlainMessageMetadata();
        meta.IsBinary = !message.TextType;
        meta.Filename = message.Filename;
        // The literal data's time is read from the clock when encrypt runs, while the library's
        // PlainMessage carries its own Time, set when the message is made, and encrypts with that.
        meta.ModTime = Keys.getUnixTime();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (OutputStream w = Engine.encrypt(out, self, null, null, meta, signer, ctx, compress)) {
            w.write(message.Data);
        }
        return newPGPMessage(out.toByteArray());
    }

    static boolean isPGPMessage(String data) {
        return data.strip().startsWith("-----BEGIN " + Constants.PGPMessageHeader + "-----");
    }

    static PGPMessage newPGPMessage(byte[] data) {
        PGPMessage m = new PGPMessage();
        m.Data = data;
        return m;
    }

    static PGPMessage newPGPMessageFromArmored(String encryptedArmored) throws Exception {
        return newPGPMessage(Armor.unarmor(encryptedArmored));
    }

    static PlainMessage newPlainMessage(byte[] data) {
        PlainMessage m = new PlainMessage();
        m.Data = data;
        m.Filename = "";
        return m;
    }

    static PlainMessage newPlainMessageFromString(String text) {
        PlainMessage m = newPlainMessage(text.getBytes(StandardCharsets.UTF_8));
        m.TextType = true;
        return m;
    }

    static SigningContext newSigningContext(String value, boolean critical) {
        SigningContext c = new SigningContext();
        c.Value = value;
        c.IsCritical = critical;
        return c;
    }

    static VerificationContext newVerificationContext(String value, boolean required, long requiredAfter) {
        VerificationContext c = new VerificationContext();
        c.Value = value;
        c.IsRequired = required;
        c.RequiredAfter = requiredAfter;
        return c;
    }
}
