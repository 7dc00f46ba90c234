package com.torvolio.gopenpgp.crypto;

import static org.junit.jupiter.api.Assertions.*;

import com.torvolio.gopenpgp.constants.Constants;
import com.torvolio.gopenpgp.helper.ExplicitVerifyMessage;
import com.torvolio.gopenpgp.helper.Helper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MessagesTest {
    static final byte[] PASS = "pass".getBytes();
    static KeyRing alice, bob;
    static String alicePriv, alicePub, bobPriv, bobPub;

    @BeforeAll
    static void keys() throws Exception {
        alicePriv = Helper.generateKey("Alice", "alice@example.org", PASS, "x25519", 0);
        bobPriv = Helper.generateKey("Bob", "bob@example.org", PASS, "x25519", 0);
        alice = new KeyRing(new Key(alicePriv).unlock(PASS));
        bob = new KeyRing(new Key(bobPriv).unlock(PASS));
        alicePub = new Key(alicePriv).getArmoredPublicKey();
        bobPub = new Key(bobPriv).getArmoredPublicKey();
    }

    @Test
    void encryptAndDecrypt() throws Exception {
        PlainMessage text = Crypto.newPlainMessageFromString("hello");
        assertTrue(text.isText());
        assertTrue(new PlainMessage(new byte[] {1, 2}).isBinary());
        assertEquals("AQI=", Crypto.newPlainMessage(new byte[] {1, 2}).getBase64());

        PGPMessage enc = bob.encrypt(text, null);
        String armored = enc.getArmored();
        assertTrue(Crypto.isPGPMessage(armored));
        // messages with the same bytes are equal and hash alike
        assertEquals(enc, new PGPMessage(armored));
        assertEquals(enc.hashCode(), new PGPMessage(armored).hashCode());
        assertEquals(text, new PlainMessage("hello"));
        assertEquals(text.hashCode(), new PlainMessage("hello").hashCode());
        assertFalse(Crypto.isPGPMessage("hello"));
        assertTrue(enc.getArmoredWithCustomHeaders("c", "").contains("Comment: c"));
        // the key ID of bob's encryption subkey
        assertTrue(new String(new PGPMessage(armored).getHexEncryptionKeyIDsJson()).matches("\\[\"[0-9a-f]{16}\"\\]"));
        assertNull(enc.getHexSignatureKeyIDsJson());
        PlainMessage dec = bob.decrypt(Crypto.newPGPMessageFromArmored(armored), null, 0);
        assertEquals("hello", dec.getString());
        assertTrue(dec.isText());

        byte[] data = new byte[5000];
        PGPMessage signed = bob.encryptWithCompression(new PlainMessage(data), alice);
        assertArrayEquals(data, bob.decrypt(new PGPMessage(signed.getBinary()), alice, Crypto.getUnixTime()).getBinary());

        String bin = Helper.encryptBinaryMessageArmored(bobPub, data);
        assertArrayEquals(data, Helper.decryptBinaryMessageArmored(bobPriv, PASS, bin));
    }

    @Test
    void encryptAndSignInOneCall() throws Exception {
        String msg = Helper.encryptSignMessageArmored("hi", bobPub, PASS, alicePriv);
        assertEquals("hi", Helper.decryptVerifyMessageArmored(bobPriv, alicePub, PASS, msg));

        byte[] data = "attachment".getBytes();
        var armored = Helper.encryptSignArmoredDetachedMobile(bobPub, alicePriv, PASS, data);
        assertArrayEquals(data, Helper.decryptVerifyArmoredDetached(alicePub, bobPriv, PASS,
                armored.getCiphertextArmored(), armored.getEncryptedSignatureArmored()));
        var binary = Helper.encryptSignBinaryDetachedMobile(bobPub, alicePriv, PASS, data);
        assertArrayEquals(data, Helper.decryptVerifyBinaryDetached(alicePub, bobPriv, PASS,
                binary.getEncryptedData(), binary.getEncryptedSignatureArmored()));
        var same = new com.torvolio.gopenpgp.helper.EncryptSignBinaryDetachedMobileResult();
        same.setEncryptedData(binary.getEncryptedData().clone());
        same.setEncryptedSignatureArmored(binary.getEncryptedSignatureArmored());
        assertEquals(binary, same);
        assertEquals(binary.hashCode(), same.hashCode());

        // a tampered signature: one made over other data
        String forged = Helper.encryptSignArmoredDetachedMobile(bobPub, alicePriv, PASS, "other".getBytes()).getEncryptedSignatureArmored();
        assertThrows(Exception.class, () -> Helper.decryptVerifyBinaryDetached(alicePub, bobPriv, PASS, binary.getEncryptedData(), forged));
    }

    @Test
    void explicitVerification() throws Exception {
        PGPMessage signed = bob.encrypt(new PlainMessage("x".getBytes()), alice);
        ExplicitVerifyMessage ok = Helper.decryptExplicitVerify(signed, bob, alice, 0);
        assertEquals("x", ok.getMessage().getString());
        assertNull(ok.getSignatureVerificationError());

        SignatureVerificationError noVerifier = Helper.decryptExplicitVerify(signed, bob, bob, 0).getSignatureVerificationError();
        assertEquals(Constants.SIGNATURE_NO_VERIFIER, noVerifier.getStatus());
        ExplicitVerifyMessage unsigned = Helper.decryptExplicitVerify(bob.encrypt(new PlainMessage("x".getBytes()), null), bob, alice, 0);
        assertEquals("x", unsigned.getMessage().getString());
        SignatureVerificationError e = unsigned.getSignatureVerificationError();
        assertEquals(Constants.SIGNATURE_NOT_SIGNED, e.getStatus());
        assertEquals(e.getMessage(), e.error());
        e.unwrap();

        // the signer missing from the verify ring, and an unsigned message, throw the error's message
        assertEquals(noVerifier.getMessage(), assertThrows(Exception.class, () -> bob.decrypt(signed, bob, 0)).getMessage());
        assertEquals(e.getMessage(), assertThrows(Exception.class,
                () -> bob.decrypt(bob.encrypt(new PlainMessage("x".getBytes()), null), alice, 0)).getMessage());
    }

    @Test
    void signatureContexts() throws Exception {
        PlainMessage m = new PlainMessage("x".getBytes());
        PGPMessage withCtx = bob.encryptWithContext(m, alice, Crypto.newSigningContext("mail", true));
        assertEquals("x", bob.decryptWithContext(withCtx, alice, 0, Crypto.newVerificationContext("mail", true, 0)).getString());
        assertEquals("x", bob.decryptWithContext(bob.encryptWithContextAndCompression(m, alice, Crypto.newSigningContext("mail", false)),
                alice, 0, Crypto.newVerificationContext("mail", true, 0)).getString());

        assertThrows(Exception.class, () -> bob.decryptWithContext(withCtx, alice, 0, Crypto.newVerificationContext("files", false, 0)));
        PGPMessage noCtx = bob.encrypt(m, alice);
        assertThrows(Exception.class, () -> bob.decryptWithContext(noCtx, alice, 0, Crypto.newVerificationContext("mail", true, 0)));
        // required only for signatures made after a time in the future: not required now
        bob.decryptWithContext(noCtx, alice, 0, Crypto.newVerificationContext("mail", true, Crypto.getUnixTime() + 3600));
        SignatureVerificationError bad = Helper.decryptExplicitVerifyWithContext(withCtx, bob, alice, 0,
                Crypto.newVerificationContext("files", true, 0)).getSignatureVerificationError();
        assertEquals(Constants.SIGNATURE_BAD_CONTEXT, bad.getStatus());
    }
}
