// Stand-in for the native library that the bindings load: messages encrypted and decrypted as streams, and MIME mails.
package go.crypto;

import go.constants.Constants;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimePart;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Routes each stream encryption variant through encrypt and each stream decryption variant through
 * decrypt, which hand Engine either a key ring or a session key, plus the signing or verification
 * context and the compression and split flags. A split encryption sends the key packets into the
 * result's keyPackets through Engine.splitter, while the data goes to the writer. A split
 * decryption puts the key packet bytes in front of the data stream with a SequenceInputStream.
 * decryptMIMEMessage decrypts the whole message, parses it as MIME, takes the first inline text
 * leaf without a filename as the body and hands the other leaves over as attachments. Its status
 * falls back to the multipart/signed check when the embedded signature fails, and errors while
 * decrypting or parsing reach only onError.
 */
final class Streaming {
    private Streaming() {}

    /** Encrypts to `to` (or under sk alone); the data goes to w, the key packets too unless split. */
    private static EncryptSplitResult encrypt(Writer w, KeyRing to, SessionKey sk, PlainMessageMetadata meta, KeyRing signer,
            SigningContext ctx, boolean compress, boolean split) throws Exception {
        EncryptSplitResult r = new EncryptSplitResult();
        OutputStream out = Engine.out(w);
        r.plain = Engine.encrypt(split ? Engine.splitter(r.keyPackets, out) : out, to, null, sk, meta, signer, ctx, compress);
        return r;
    }

    private static PlainMessageReader decrypt(InputStream in, KeyRing ring, SessionKey sk, KeyRing verifyRing, long verifyTime,
            VerificationContext ctx) throws Exception {
        PlainMessageReader r = new PlainMessageReader();
        r.d = Engine.decrypt(in, ring, sk, null, verifyRing, verifyTime, ctx);
        return r;
    }

    static void decryptMIMEMessage(KeyRing self, PGPMessage message, KeyRing verifyKeyRing, MIMECallbacks callbacks, long verifyTime) throws Exception {
        MimeMessage mail;
        List<Part> leaves = new ArrayList<>();
        Part body = null;
        long status;
        try {
            Engine.Decryption d = Engine.decrypt(new ByteArrayInputStream(message.Data), self, null, null, verifyKeyRing, verifyTime, null);
            mail = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(d.data.readAllBytes()));
            SignatureVerificationError embedded = d.verify();
            SignatureCollector signed = new SignatureCollector();
            walk(mail, leaves, signed);
            status = verifyKeyRing == null ? Constants.SIGNATURE_NO_VERIFIER : embedded == null ? Constants.SIGNATURE_OK : embedded.Status;
            if (status != Constants.SIGNATURE_OK && verifyKeyRing != null && signed.signed != null) status = signed.verify(verifyKeyRing, verifyTime);
            for (Part p : leaves) {
                if (p.isMimeType("text/*") && !Part.ATTACHMENT.equalsIgnoreCase(p.getDisposition()) && p.getFileName() == null) {
                    body = p;
                    break;
                }
            }
        } catch (Exception e) {
            callbacks.onError(e);
            return;
        }
        callbacks.onEncryptedHeaders(headers(mail));
        if (body == null) callbacks.onBody("", "text/plain");
        else callbacks.onBody(body.getContent().toString(), new ContentType(body.getContentType()).getBaseType().toLowerCase());
        for (Part p : leaves) if (p != body) callbacks.onAttachment(headers((MimePart) p), p.getInputStream().readAllBytes());
        callbacks.onVerified(status);
    }

    /** Collects the leaf parts of p; of a multipart/alternative only its last (preferred) part, of a multipart/signed its signed part. */
    private static void walk(Part p, List<Part> leaves, SignatureCollector signed) throws Exception {
        if (!p.isMimeType("multipart/*")) {
            leaves.add(p);
            return;
        }
        Multipart mp = (Multipart) p.getContent();
        if (p.isMimeType("multipart/signed")) {
            signed.collect(mp);
            walk(mp.getBodyPart(0), leaves, signed);
        } else if (p.isMimeType("multipart/alternative")) {
            walk(mp.getBodyPart(mp.getCount() - 1), leaves, signed);
        } else {
            for (int i = 0; i < mp.getCount(); i++) walk(mp.getBodyPart(i), leaves, signed);
        }
    }

    private static String headers(MimePart p) throws Exception {
        return String.join("\r\n", Collections.list(p.getAllHeaderLines()));
    }

    static PlainMessageReader decryptSplitStream(KeyRing self, byte[] keyPacket, Reader encryptedData, KeyRing verifyKeyRing, long verifyTime) throws Exception {
        return decryptSplitStreamWithContext(self, keyPacket, encryptedData, verifyKeyRing, verifyTime, null);
    }

    static PlainMessageReader decryptSplitStreamWithContext(KeyRing self, byte[] keyPacket, Reader encryptedData, KeyRing verifyKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception {
        InputStream in = new SequenceInputStream(new ByteArrayInputStream(keyPacket), Engine.in(encryptedData));
        return decrypt(in, self, null, verifyKeyRing, verifyTime, verificationContext);
    }

    static PlainMessageReader decryptStream(KeyRing self, Reader encryptedData, KeyRing verifyKeyRing, long verifyTime) throws Exception {
        return decrypt(Engine.in(encryptedData), self, null, verifyKeyRing, verifyTime, null);
    }

    static PlainMessageReader decryptStreamWithContext(KeyRing self, Reader encryptedData, KeyRing verifyKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception {
        return decrypt(Engine.in(encryptedData), self, null, verifyKeyRing, verifyTime, verificationContext);
    }

    static EncryptSplitResult encryptSplitStream(KeyRing self, Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception {
        return encrypt(dataWriter, self, null, meta, privateKeyRing, null, false, true);
    }

    static EncryptSplitResult encryptSplitStreamWithCompression(KeyRing self, Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception {
        return encrypt(dataWriter, self, null, meta, privateKeyRing, null, true, true);
    }

    static EncryptSplitResult encryptSplitStreamWithContext(KeyRing self, Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception {
        return encrypt(dataWriter, self, null, meta, privateKeyRing, ctx, false, true);
    }

    static EncryptSplitResult encryptSplitStreamWithContextAndCompression(KeyRing self, Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception {
        return encrypt(dataWriter, self, null, meta, privateKeyRing, ctx, true, true);
    }

    static WriteCloser encryptStream(KeyRing self, Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception {
        return encrypt(encryptedWriter, self, null, meta, privateKeyRing, null, false, false);
    }

    static WriteCloser encryptStreamWithCompression(KeyRing self, Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception {
        return encrypt(encryptedWriter, self, null, meta, privateKeyRing, null, true, false);
    }

    static WriteCloser encryptStreamWithContext(KeyRing self, Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception {
        return encrypt(encryptedWriter, self, null, meta, privateKeyRing, ctx, false, false);
    }

    static WriteCloser encryptStreamWithContextAndCompression(KeyRing self, Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception {
        return encrypt(encryptedWriter, self, null, meta, privateKeyRing, ctx, true, false);
    }

    static PlainMessageReader decryptStream(SessionKey self, Reader dataPacket, KeyRing verifyKeyRing, long verifyTime) throws Exception {
        return decrypt(Engine.in(dataPacket), null, self, verifyKeyRing, verifyTime, null);
    }

    static PlainMessageReader decryptStreamWithContext(SessionKey self, Reader dataPacket, KeyRing verifyKeyRing, long verifyTime, VerificationContext ctx) throws Exception {
        return decrypt(Engine.in(dataPacket), null, self, verifyKeyRing, verifyTime, ctx);
    }

    static WriteCloser encryptStream(SessionKey self, Writer dataWriter, PlainMessageMetadata meta, KeyRing signKeyRing) throws Exception {
        return encrypt(dataWriter, null, self, meta, signKeyRing, null, false, false);
    }

    static WriteCloser encryptStreamWithCompression(SessionKey self, Writer dataWriter, PlainMessageMetadata meta, KeyRing signKeyRing) throws Exception {
        return encrypt(dataWriter, null, self, meta, signKeyRing, null, true, false);
    }

    static WriteCloser encryptStreamWithContext(SessionKey self, Writer dataWriter, PlainMessageMetadata meta, KeyRing signKeyRing, SigningContext ctx) throws Exception {
        return encrypt(dataWriter, null, self, meta, signKeyRing, ctx, false, false);
    }

    static WriteCloser encryptStreamWithContextAndCompression(SessionKey self, Writer dataWriter, PlainMessageMetadata meta, KeyRing signKeyRing, SigningContext ctx) throws Exception {
        return encrypt(dataWriter, null, self, meta, signKeyRing, ctx, true, false);
    }

    static PlainMessageMetadata newPlainMessageMetadata(boolean isBinary, String filename, long modTime) {
        PlainMessageMetadata m = new PlainMessageMetadata();
        m.IsBinary = isBinary;
        m.Filename = filename;
        m.ModTime = modTime;
        return m;
    }
}
