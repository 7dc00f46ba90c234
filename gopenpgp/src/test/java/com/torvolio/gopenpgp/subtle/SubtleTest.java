/*
 * Tests the low-level AES counter-mode and key-derivation functions against a published vector and
 * with repeatability checks.
 */
package com.torvolio.gopenpgp.subtle;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class SubtleTest {
    private static final HexFormat HEX = HexFormat.of();

    @Test
    void aesCtrMatchesNistVector() throws Exception {
        // NIST SP 800-38A F.5.1 CTR-AES128, blocks 1 and 2
        byte[] key = HEX.parseHex("2b7e151628aed2a6abf7158809cf4f3c");
        byte[] iv = HEX.parseHex("f0f1f2f3f4f5f6f7f8f9fafbfcfdfeff");
        byte[] plain = HEX.parseHex("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51");
        byte[] cipher = HEX.parseHex("874d6191b620e3261bef6864990db6ce9806f66b7970fdff8617187bb9fffdff");
        // Covers two 16-byte blocks; decrypting the cipher text with the same key and IV must
        // return the plaintext.
        assertArrayEquals(cipher, Subtle.encryptWithoutIntegrity(key, plain, iv));
        assertArrayEquals(plain, Subtle.decryptWithoutIntegrity(key, cipher, iv));
    }

    @Test
    void deriveKeyIsRepeatableAndSaltDependent() throws Exception {
        // The same passphrase and salt give the same 32 bytes, and a different salt gives a
        // different key.
        byte[] k = Subtle.deriveKey("passphrase", new byte[16], 32);
        assertEquals(32, k.length);
        assertArrayEquals(k, Subtle.deriveKey("passphrase", new byte[16], 32));
        assertFalse(java.util.Arrays.equals(k, Subtle.deriveKey("passphrase", new byte[] {1}, 32)));
    }

    @Test
    void wrongKeyLengthThrows() {
        // A 15-byte key is not an AES key length of 16, 24 or 32 bytes, so encryption throws.
        assertThrows(Exception.class, () -> Subtle.encryptWithoutIntegrity(new byte[15], new byte[4], new byte[16]));
    }
}
