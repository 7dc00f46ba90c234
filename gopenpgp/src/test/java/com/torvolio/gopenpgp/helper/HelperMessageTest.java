/*
 * Round-trips an armored message through the helper functions, once with an x25519 key and once
 * with a 2048-bit RSA key, each generated with a passphrase.
 */
package com.torvolio.gopenpgp.helper;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HelperMessageTest {
    static final byte[] PASS = "secret".getBytes();

    /**
     * Encrypts with the armored private key and decrypts with PASS; a wrong passphrase and another
     * person's key must both make decryption throw.
     */
    void roundTrip(String keyType, long bits) throws Exception {
        String priv = Helper.generateKey("Carol", "carol@example.org", PASS, keyType, bits);
        assertTrue(priv.contains("BEGIN PGP PRIVATE KEY BLOCK"));
        String enc = Helper.encryptMessageArmored(priv, "hello " + keyType);
        assertTrue(enc.contains("BEGIN PGP MESSAGE"));
        assertEquals("hello " + keyType, Helper.decryptMessageArmored(priv, PASS, enc));

        Exception wrongPass = assertThrows(Exception.class, () -> Helper.decryptMessageArmored(priv, "wrong".getBytes(), enc));
        assertNotNull(wrongPass.getMessage());
        String other = Helper.generateKey("Dave", "dave@example.org", PASS, "x25519", 0);
        assertThrows(Exception.class, () -> Helper.decryptMessageArmored(other, PASS, enc));
    }

    @Test
    void x25519() throws Exception {
        roundTrip("x25519", 0);
    }

    @Test
    void rsa() throws Exception {
        roundTrip("rsa", 2048);
    }
}
