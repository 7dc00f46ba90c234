/*
 * Exercises detached signatures, encrypted detached signatures, signature contexts and
 * cleartext-signed text on two x25519 key rings that are generated once for the whole class. Each
 * test signs the same 12-byte text, then expects verification either to pass or to throw when the
 * data, key, context or verify time is wrong. Streamed variants read their input through a small
 * Reader adapter that reports the end of input with an "EOF" exception, never a -1 count.
 */
package com.torvolio.gopenpgp.crypto;

import static org.junit.jupiter.api.Assertions.*;

import com.torvolio.gopenpgp.helper.Helper;
import java.io.ByteArrayInputStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SignaturesTest {
    /**
     * Shared by all tests and set once by keys() before any test runs.
     */
    static KeyRing alice, bob;
    static final byte[] DATA = "signed data\n".getBytes();

    @BeforeAll
    static void keys() throws Exception {
        alice = new KeyRing(Crypto.generateKey("Alice", "alice@example.org", "x25519", 0));
        bob = new KeyRing(Crypto.generateKey("Bob", "bob@example.org", "x25519", 0));
    }

    /**
     * Turns a byte array into a Reader: each call copies up to buf.length bytes into buf and
     * returns the count, and once the array is used up it throws an Exception whose message is
     * "EOF". It cannot be rewound, so each pass over the data needs a fresh reader.
     */
    static Reader reader(byte[] data) {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        return buf -> {
            int n = in.read(buf);
            if (n < 0) throw new Exception("EOF");
            return n;
        };
    }

    @Test
    void detachedSignatures() throws Exception {
        // Unix seconds are taken before signing, so the signature's creation time cannot be
        // earlier than this; verifying at now + 60 gives the test a minute to run.
        long now = Crypto.getUnixTime();
        PGPSignature sig = alice.signDetached(new PlainMessage(DATA));
        assertTrue(sig.getArmored().startsWith("-----BEGIN PGP SIGNATURE-----"));
        // Parsing the armored text must give back the same bytes, and the two objects must compare
        // and hash equal.
        PGPSignature armored = new PGPSignature(sig.getArmored());
        assertArrayEquals(sig.getBinary(), armored.getBinary());
        assertEquals(sig, armored);
        assertEquals(sig.hashCode(), armored.hashCode());
        // A signature rebuilt from its raw bytes rather than its armor must still verify.
        alice.verifyDetached(new PlainMessage(DATA), new PGPSignature(sig.getBinary()), now + 60);
        // Returns the creation time stored in the signature once it verifies; 0 is passed as the
        // verify time here.
        long made = alice.getVerifiedSignatureTimestamp(new PlainMessage(DATA), armored, 0);
        assertTrue(made >= now && made <= now + 60);

        // The streamed signature must verify both as a stream and against the whole message, so
        // both signing paths must hash the same bytes.
        PGPSignature streamed = alice.signDetachedStream(reader(DATA));
        alice.verifyDetachedStream(reader(DATA), streamed, 0);
        alice.verifyDetached(new PlainMessage(DATA), streamed, 0);
    }

    @Test
    void encryptedDetachedSignatures() throws Exception {
        // The detached signature is encrypted to Bob, so verifying it needs Bob's ring to decrypt
        // it; passing Alice's ring instead, which cannot decrypt it, makes verification throw.
        PGPMessage enc = alice.signDetachedEncrypted(new PlainMessage(DATA), bob);
        alice.verifyDetachedEncrypted(new PlainMessage(DATA), enc, bob, 0);
        assertThrows(Exception.class, () -> alice.verifyDetachedEncrypted(new PlainMessage(DATA), enc, alice, 0));

        PGPMessage encStream = alice.signDetachedEncryptedStream(reader(DATA), bob);
        alice.verifyDetachedEncryptedStream(reader(DATA), encStream, bob, 0);
    }

    @Test
    void signatureContexts() throws Exception {
        // Both contexts use the name "files"; the last argument of the verification context is the
        // requiredAfter time that the plain-signature case below changes.
        SigningContext ctx = Crypto.newSigningContext("files", true);
        VerificationContext files = Crypto.newVerificationContext("files", true, 0);
        PGPSignature sig = alice.signDetachedWithContext(new PlainMessage(DATA), ctx);
        alice.verifyDetachedWithContext(new PlainMessage(DATA), sig, 0, files);
        assertTrue(alice.getVerifiedSignatureTimestampWithContext(new PlainMessage(DATA), sig, 0, files) > 0);
        PGPSignature streamed = alice.signDetachedStreamWithContext(reader(DATA), ctx);
        alice.verifyDetachedStreamWithContext(reader(DATA), streamed, 0, files);

        // A signature without a context fails a required one, unless made before requiredAfter.
        PGPSignature plain = alice.signDetached(new PlainMessage(DATA));
        // The message is checked for the word "context", so a failure for some other reason would
        // not pass this test.
        Exception e = assertThrows(Exception.class, () -> alice.verifyDetachedWithContext(new PlainMessage(DATA), plain, 0, files));
        assertTrue(e.getMessage().contains("context"), e.getMessage());
        // For a signature made at time T, requiredAfter is T + 3600, so the plain signature falls
        // before it and is accepted.
        alice.verifyDetachedWithContext(new PlainMessage(DATA), plain, 0,
                new VerificationContext("files", true, Crypto.getUnixTime() + 3600));
    }

    @Test
    void contextMismatchFails() throws Exception {
        // The names differ ("files" against "mail"), so verification throws even with false passed
        // on both sides.
        PGPSignature sig = alice.signDetachedWithContext(new PlainMessage(DATA), new SigningContext("files", false));
        assertThrows(Exception.class, () -> alice.verifyDetachedWithContext(new PlainMessage(DATA), sig, 0,
                new VerificationContext("mail", false, 0)));
    }

    @Test
    void cleartextSignedText() throws Exception {
        // Two trailing spaces after Hello, a line that starts with a dash and a line that looks
        // like armor all exercise the cleartext escaping rules.
        String text = "Hello  \n- a dashed line\n-----BEGIN not armor\n";
        String signed = Helper.signCleartextMessage(alice, text);
        // The header names SHA512 as the hash, and a line that begins with "-" is dash-escaped to
        // "- -" in the signed form.
        assertTrue(signed.startsWith("-----BEGIN PGP SIGNED MESSAGE-----\nHash: SHA512\n"), signed);
        assertTrue(signed.contains("\n- - a dashed line\n"), signed);
        // Verification returns the text with its escapes removed and trailing spaces stripped, so
        // "Hello  " comes back as "Hello".
        String expected = "Hello\n- a dashed line\n-----BEGIN not armor\n";
        assertEquals(expected, Helper.verifyCleartextMessage(alice, signed, Crypto.getUnixTime() + 60));

        ClearTextMessage read = new ClearTextMessage(signed);
        assertEquals(expected, read.getString());
        // The constructor and the Crypto factory must parse the armored form into the same bytes.
        assertArrayEquals(read.getBinary(), Crypto.newClearTextMessageFromArmored(signed).getBinary());
        // Re-armoring from the parsed text and its binary signature must give a message that still
        // verifies.
        String again = new ClearTextMessage(read.getBinary(), read.getBinarySignature()).getArmored();
        assertEquals(expected, Helper.verifyCleartextMessage(alice, again, 0));

        byte[] pass = "secret".getBytes();
        // Builds a passphrase-protected armored key: the armored helpers unlock it with pass to
        // sign, and verification uses only its public part.
        String priv = Helper.generateKey("Carol", "carol@example.org", pass, "x25519", 0);
        String pub = new Key(priv).getArmoredPublicKey();
        String carol = Helper.signCleartextMessageArmored(priv, pass, "from Carol");
        assertEquals("from Carol", Helper.verifyCleartextMessageArmored(pub, carol, 0));
    }

    @Test
    void editedCleartextFails() throws Exception {
        String signed = Helper.signCleartextMessage(alice, "pay 10 euros\n");
        // Changing the signed text while keeping the same signature must make verification fail.
        assertThrows(Exception.class, () -> Helper.verifyCleartextMessage(alice, signed.replace("pay 10", "pay 99"), 0));
    }

    @Test
    void changedDataFails() throws Exception {
        PGPSignature sig = alice.signDetached(new PlainMessage(DATA));
        assertThrows(Exception.class, () -> alice.verifyDetached(new PlainMessage("other data".getBytes()), sig, 0));
    }

    @Test
    void otherKeyFails() throws Exception {
        PGPSignature sig = alice.signDetached(new PlainMessage(DATA));
        // Bob's ring holds none of the keys that made the signature.
        assertThrows(Exception.class, () -> bob.verifyDetached(new PlainMessage(DATA), sig, 0));
    }

    @Test
    void signatureAfterVerifyTimeFails() throws Exception {
        PGPSignature sig = alice.signDetached(new PlainMessage(DATA));
        // A verify time an hour in the past comes before the signature's creation time, so
        // verification throws.
        assertThrows(Exception.class, () -> alice.verifyDetached(new PlainMessage(DATA), sig, Crypto.getUnixTime() - 3600));
    }
}
