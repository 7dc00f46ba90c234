/*
 * Tests streaming encryption and decryption between two x25519 key rings. Output is collected by a
 * caller-side Writer that keeps it in memory, and input is read through a Reader that signals the
 * end with an "EOF" exception. Bytes written through a WriteCloser are taken from the Sink only
 * after close and are then fed back through source() to a PlainMessageReader, which is mostly
 * drained with readAll before its signature or metadata is checked. Cases cover whole and split
 * multi-megabyte streams, session-key streams, a wrong signer, truncated input and MIME mail
 * decryption with callbacks.
 */
package com.torvolio.gopenpgp.crypto;

import static org.junit.jupiter.api.Assertions.*;

import com.torvolio.gopenpgp.constants.Constants;
import com.torvolio.gopenpgp.helper.Helper;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StreamsTest {
    static KeyRing alice, bob;

    @BeforeAll
    static void keys() throws Exception {
        alice = Crypto.newKeyRing(Crypto.generateKey("alice", "alice@example.org", "x25519", 0));
        bob = Crypto.newKeyRing(Crypto.generateKey("bob", "bob@example.org", "x25519", 0));
    }

    /** The caller's own Writer. */
    static final class Sink implements Writer {
        /**
         * Collects every chunk written; write always reports the full chunk length as written.
         */
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        public long write(byte[] b) {
            out.writeBytes(b);
            return b.length;
        }
    }

    /** The caller's own Reader. */
    static Reader source(byte[] data) {
        // Each read fills at most b.length bytes. The end of input is an Exception whose message
        // is "EOF", never a -1 count, and readAll depends on that exact message.
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        return b -> {
            int n = in.read(b, 0, b.length);
            if (n < 0) throw new Exception("EOF");
            return n;
        };
    }

    /**
     * Drains a Reader in 64 KiB reads and stops on the "EOF" exception. Any other exception is
     * rethrown, so real errors such as a truncated stream still fail the test.
     */
    static byte[] readAll(Reader r) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        while (true) {
            try {
                out.write(buf, 0, (int) r.read(buf));
            } catch (Exception e) {
                if (!"EOF".equals(e.getMessage())) throw e;
                return out.toByteArray();
            }
        }
    }

    static byte[] random(int size) {
        byte[] data = new byte[size];
        // Seeded with the size, so a given size always produces the same bytes and a failure can
        // be repeated.
        new Random(size).nextBytes(data);
        return data;
    }

    /**
     * Encrypts to Bob with no metadata, signing with signer when it is not null; the bytes are
     * taken from the sink only after close has finished the message.
     */
    static byte[] encrypt(byte[] data, KeyRing signer) throws Exception {
        Sink sink = new Sink();
        WriteCloser w = bob.encryptStream(sink, null, signer);
        w.write(data);
        w.close();
        return sink.out.toByteArray();
    }

    @Test
    void wholeStreamOf3MB() throws Exception {
        // 3 << 20 is 3,145,728 bytes, written in 100,000-byte slices: 31 full slices plus a last
        // one of 45,728, which makes 32 writes in all.
        byte[] data = random(3 << 20);
        Sink sink = new Sink();
        // The metadata marks the data as binary, named big.bin, with modification time 1700000000;
        // Alice signs, and the checks below read these values back.
        WriteCloser w = bob.encryptStreamWithCompression(sink, Crypto.newPlainMessageMetadata(true, "big.bin", 1700000000), alice);
        for (int i = 0; i < data.length; i += 100000) w.write(Arrays.copyOfRange(data, i, Math.min(data.length, i + 100000)));
        w.close();
        PlainMessageReader r = bob.decryptStream(source(sink.out.toByteArray()), alice, 0);
        assertArrayEquals(data, readAll(r));
        // After the end has been reached, a further read still throws "EOF" rather than returning
        // data.
        assertEquals("EOF", assertThrows(Exception.class, () -> r.read(new byte[10])).getMessage());
        PlainMessageMetadata meta = r.getMetadata();
        assertEquals("big.bin", meta.getFilename());
        assertEquals(1700000000, meta.getModTime());
        assertTrue(meta.getIsBinary());
        // Both checks run only after the whole plaintext has been read; the explicit form returns
        // null when the signature is good.
        r.verifySignature();
        assertNull(Helper.verifySignatureExplicit(r));
    }

    @Test
    void splitStreamOf3MB() throws Exception {
        byte[] data = random(3 << 20);
        Sink sink = new Sink();
        // The key packet is kept apart from the data: the sink holds only the encrypted data, and
        // decryption needs getKeyPacket() passed back alongside it.
        EncryptSplitResult w = bob.encryptSplitStreamWithContext(sink, null, alice, Crypto.newSigningContext("ctx", true));
        w.write(data);
        w.close();
        // The verification context name "ctx" matches the signing context, so the signature check
        // after reading passes.
        PlainMessageReader r = bob.decryptSplitStreamWithContext(w.getKeyPacket(), source(sink.out.toByteArray()), alice, 0,
                Crypto.newVerificationContext("ctx", true, 0));
        assertArrayEquals(data, readAll(r));
        r.verifySignature();
    }

    @Test
    void sessionKeyStream() throws Exception {
        SessionKey sk = Crypto.generateSessionKey();
        Sink sink = new Sink();
        // Encrypts directly with a session key, using text metadata and no signer.
        WriteCloser w = sk.encryptStream(sink, Crypto.newPlainMessageMetadata(false, "a.txt", 0), null);
        w.write("hello".getBytes());
        w.close();
        assertEquals((byte) 0xd2, sink.out.toByteArray()[0]); // the data packet (tag 18) alone
        PlainMessageReader r = sk.decryptStream(source(sink.out.toByteArray()), null, 0);
        assertEquals("hello", new String(readAll(r)));
        assertFalse(r.getMetadata().getIsBinary());
        // No verify keys were given and nothing was signed, and verifySignature does not throw
        // here.
        r.verifySignature();
    }

    @Test
    void signatureFails() throws Exception {
        // Bob signs the message but Alice's ring is given for verification, so the signature
        // cannot check out.
        PlainMessageReader r = bob.decryptStream(source(encrypt(random(1000), bob)), alice, 0);
        // It throws both before any data has been read and after the whole stream; the explicit
        // form returns a status other than SIGNATURE_OK instead of throwing.
        assertThrows(Exception.class, r::verifySignature);
        readAll(r);
        assertThrows(Exception.class, r::verifySignature);
        assertNotEquals(Constants.SIGNATURE_OK, Helper.verifySignatureExplicit(r).getStatus());
    }

    @Test
    void truncatedStream() throws Exception {
        byte[] message = encrypt(random(100000), null);
        // Dropping the last 100 bytes must make reading fail rather than return short data.
        byte[] cut = Arrays.copyOf(message, message.length - 100);
        assertThrows(Exception.class, () -> readAll(bob.decryptStream(source(cut), null, 0)));
    }

    /**
     * Records each callback in call order so the test can compare the whole sequence. onAttachment
     * stores whether its headers mention a.txt, followed by the data, which gives "trueabc";
     * onEncryptedHeaders stores whether "Subject: test" is present.
     */
    static final class Calls implements MIMECallbacks {
        final List<Object> got = new ArrayList<>();

        public void onAttachment(String headers, byte[] data) { got.add(headers.contains("a.txt") + new String(data)); }
        public void onBody(String body, String mimetype) { got.add(body + " " + mimetype); }
        public void onEncryptedHeaders(String headers) { got.add(headers.contains("Subject: test")); }
        public void onError(Exception err) { got.add(err); }
        public void onVerified(long verified) { got.add(verified); }
    }

    @Test
    void mimeMail() throws Exception {
        // A multipart/mixed body holding an HTML part and a text attachment. Alice signs its exact
        // bytes, and they are placed unchanged as the first part of the multipart/signed mail.
        String signed = "Content-Type: multipart/mixed; boundary=\"c\"\r\n\r\n--c\r\nContent-Type: text/html\r\n\r\n<b>hi</b>\r\n"
                + "--c\r\nContent-Type: text/plain\r\nContent-Disposition: attachment; filename=a.txt\r\n\r\nabc\r\n--c--";
        String sig = alice.signDetached(new PlainMessage(signed.getBytes())).getArmored();
        String mail = "Subject: test\r\nContent-Type: multipart/signed; boundary=\"b\"; protocol=\"application/pgp-signature\"\r\n\r\n"
                + "--b\r\n" + signed + "\r\n--b\r\nContent-Type: application/pgp-signature\r\n\r\n" + sig + "\r\n--b--\r\n";
        // Encrypted to Bob without a signature, so the only signature is the MIME one inside the
        // mail.
        PGPMessage message = bob.encrypt(new PlainMessage(mail.getBytes()), null);
        Calls calls = new Calls();
        bob.decryptMIMEMessage(message, alice, calls, 0);
        // The expected order is encrypted headers, then the body with its type, then the
        // attachment, then the verification status.
        assertEquals(List.of(true, "<b>hi</b> text/html", "trueabc", Constants.SIGNATURE_OK), calls.got);

        Calls other = new Calls();
        // Alice is not a recipient, so decryption fails and the only callback made is onError.
        alice.decryptMIMEMessage(message, null, other, 0);
        assertEquals(1, other.got.size());
        assertInstanceOf(Exception.class, other.got.get(0));
    }
}
