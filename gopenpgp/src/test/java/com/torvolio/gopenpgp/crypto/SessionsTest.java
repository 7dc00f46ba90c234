package com.torvolio.gopenpgp.crypto;

import static org.junit.jupiter.api.Assertions.*;

import com.torvolio.gopenpgp.constants.Constants;
import com.torvolio.gopenpgp.helper.ExplicitVerifyMessage;
import com.torvolio.gopenpgp.helper.Helper;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SessionsTest {
    static KeyRing alice, bob;
    static String alicePublic, alicePrivate;
    static final byte[] PASS = "passphrase".getBytes(), FILE = new byte[40000];

    @BeforeAll
    static void keys() throws Exception {
        Key key = Crypto.generateKey("Alice", "alice@example.org", "x25519", 0);
        alice = new KeyRing(key);
        bob = new KeyRing(Crypto.generateKey("Bob", "bob@example.org", "x25519", 0));
        alicePublic = key.getArmoredPublicKey();
        alicePrivate = key.lock(PASS).armor();
        new Random(7).nextBytes(FILE);
    }

    @Test
    void sessionKeys() throws Exception {
        SessionKey sk = Crypto.generateSessionKey();
        assertEquals(Constants.AES256, sk.getAlgo());
        PlainMessage msg = new PlainMessage("hello");
        byte[] data = sk.encrypt(msg);
        assertTrue(Helper.quickCheckDecrypt(sk, data));
        assertFalse(Helper.quickCheckDecrypt(Crypto.generateSessionKey(), data));
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        assertTrue(Helper.quickCheckDecryptReader(sk, buf -> {
            int n = in.read(buf);
            if (n < 0) throw new Exception("EOF");
            return n;
        }));
        assertEquals("hello", sk.decrypt(data).getString());
        SessionKey copy = new SessionKey(Base64.getDecoder().decode(sk.getBase64Key()), sk.getAlgo());
        assertEquals("hello", copy.decrypt(sk.encryptWithCompression(msg)).getString());
        assertEquals(sk, copy);
        assertEquals(sk.hashCode(), copy.hashCode());

        byte[] signed = sk.encryptAndSign(msg, alice);
        assertEquals("hello", sk.decryptAndVerify(signed, alice, 0).getString());
        byte[] withContext = sk.encryptAndSignWithContext(msg, alice, Crypto.newSigningContext("ctx", true));
        VerificationContext ctx = Crypto.newVerificationContext("ctx", true, 0);
        assertEquals("hello", sk.decryptAndVerifyWithContext(withContext, alice, 0, ctx).getString());
        ExplicitVerifyMessage ok = Helper.decryptSessionKeyExplicitVerifyWithContext(withContext, sk, alice, 0, ctx);
        assertNull(ok.getSignatureVerificationError());
        ExplicitVerifyMessage bad = Helper.decryptSessionKeyExplicitVerify(signed, sk, bob, 0);
        assertEquals("hello", bad.getMessage().getString());
        assertEquals(Constants.SIGNATURE_NO_VERIFIER, bad.getSignatureVerificationError().getStatus());

        assertArrayEquals(sk.getKey(), alice.decryptSessionKey(alice.encryptSessionKey(sk)).getKey());
        SessionKey opened = Helper.decryptSessionKey(alicePrivate, Helper.encryptSessionKey(alicePublic, sk), PASS);
        assertEquals(sk.getBase64Key(), opened.getBase64Key());
        SessionKey des = Crypto.generateSessionKeyAlgo(Constants.TripleDES);
        assertEquals("3des", alice.decryptSessionKey(alice.encryptSessionKey(des)).getAlgo());
        assertEquals("hello", des.decrypt(des.encrypt(msg)).getString());
        assertTrue(sk.clear());
        assertArrayEquals(new byte[32], sk.getKey());
    }

    @Test
    void passwords() throws Exception {
        PGPMessage enc = Crypto.encryptMessageWithPassword(new PlainMessage("secret"), PASS);
        assertEquals("secret", Crypto.decryptMessageWithPassword(enc, PASS).getString());
        SessionKey sk = Crypto.generateSessionKeyAlgo(Constants.AES128);
        SessionKey back = Crypto.decryptSessionKeyWithPassword(Crypto.encryptSessionKeyWithPassword(sk, PASS), PASS);
        assertArrayEquals(sk.getKey(), back.getKey());
        assertEquals(Constants.AES128, back.getAlgo());
        String armored = Helper.encryptMessageWithPassword(PASS, "secret");
        assertTrue(armored.startsWith("-----BEGIN PGP MESSAGE-----"));
        assertEquals("secret", Helper.decryptMessageWithPassword(PASS, armored));
        assertThrows(Exception.class, () -> Helper.decryptMessageWithPassword("wrong".getBytes(), armored));
        assertThrows(Exception.class, () -> Crypto.decryptMessageWithPassword(enc, "wrong".getBytes()));
    }

    @Test
    void splitMessages() throws Exception {
        SessionKey sk = Crypto.generateSessionKey();
        byte[] data = sk.encrypt(new PlainMessage("split")), keys = alice.encryptSessionKey(sk);
        PGPSplitMessage split = new PGPSplitMessage(data, keys);
        assertArrayEquals(keys, split.getBinaryKeyPacket());
        assertArrayEquals(data, split.getBinaryDataPacket());
        assertEquals(1, split.getNumberOfKeyPackets());
        PGPMessage joined = split.getPGPMessage();
        assertEquals("split", alice.decrypt(joined, null, 0).getString());
        for (PGPSplitMessage again : new PGPSplitMessage[] {joined.splitMessage(), joined.separateKeyAndData(1000, -1),
                Crypto.newPGPSplitMessageFromArmored(split.getArmored())}) {
            assertArrayEquals(keys, again.getKeyPacket());
            assertArrayEquals(data, again.getDataPacket());
            assertEquals(split, again);
            assertEquals(split.hashCode(), again.hashCode());
        }
        PGPSplitMessage shared = Crypto.newPGPSplitMessage(keys, data);
        Helper.encryptPGPMessageToAdditionalKey(shared, alice, bob);
        assertEquals(2, shared.getNumberOfKeyPackets());
        assertEquals("split", bob.decrypt(new PGPMessage(shared.getBinary()), null, 0).getString());
    }

    @Test
    void attachments() throws Exception {
        PGPSplitMessage whole = alice.encryptAttachment(new PlainMessage(FILE), "file.bin");
        PlainMessage opened = alice.decryptAttachment(whole);
        assertArrayEquals(FILE, opened.getData());
        assertEquals("file.bin", opened.getFilename());

        AttachmentProcessor low = alice.newLowMemoryAttachmentProcessor(FILE.length, "file.bin");
        low.process(Arrays.copyOf(FILE, 1000));
        low.process(Arrays.copyOfRange(FILE, 1000, FILE.length));
        PGPSplitMessage pieces = low.finish();
        assertArrayEquals(FILE, Helper.decryptAttachment(pieces.getKeyPacket(), pieces.getDataPacket(), alice).getData());

        byte[] buffer = new byte[FILE.length + 1000];
        ManualAttachmentProcessor manual = alice.newManualAttachmentProcessor(FILE.length, "file.bin", buffer);
        manual.process(FILE);
        manual.finish();
        byte[] dataPacket = Arrays.copyOf(buffer, (int) manual.getDataLength());
        assertArrayEquals(FILE, Helper.decryptAttachmentWithKey(alicePrivate, dataPacket, manual.getKeyPacket(), PASS));

        PGPSplitMessage helper = Helper.encryptAttachment(FILE, "file.bin", alice);
        assertArrayEquals(FILE, alice.decryptAttachment(helper).getData());
        PGPSplitMessage withKey = Helper.encryptAttachmentWithKey(alicePublic, "file.bin", FILE);
        byte[] sig = alice.signDetached(new PlainMessage(FILE)).getBinary();
        assertArrayEquals(FILE, Helper.decryptVerifyAttachment(alicePrivate, alicePublic,
                withKey.getKeyPacket(), withKey.getDataPacket(), sig, "passphrase"));
    }

    @Test
    void errors() throws Exception {
        PlainMessage msg = new PlainMessage("x");
        SessionKey sk = Crypto.generateSessionKey();
        byte[] data = sk.encrypt(msg);
        assertThrows(Exception.class, () -> new SessionKey(sk.getKey(), "aes128").encrypt(msg));
        assertThrows(Exception.class, () -> new SessionKey(sk.getKey(), "rot13").decrypt(data));
        assertThrows(Exception.class, () -> new SessionKey(new byte[5], Constants.AES256).decrypt(data));
        assertThrows(Exception.class, () -> bob.decryptSessionKey(alice.encryptSessionKey(sk)));
        assertThrows(Exception.class, () -> Helper.quickCheckDecrypt(sk, alice.encryptSessionKey(sk)));

        PGPSplitMessage att = alice.encryptAttachment(new PlainMessage(FILE), "file.bin");
        byte[] otherSig = bob.signDetached(new PlainMessage(FILE)).getBinary();
        assertThrows(Exception.class, () -> Helper.decryptVerifyAttachment(alicePrivate, alicePublic,
                att.getKeyPacket(), att.getDataPacket(), otherSig, "passphrase"));

        ManualAttachmentProcessor small = alice.newManualAttachmentProcessor(FILE.length, "file.bin", new byte[100]);
        assertThrows(Exception.class, () -> {
            small.process(FILE);
            small.finish();
        });
    }
}
