package com.torvolio.gopenpgp.ed25519;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.junit.jupiter.api.Test;

class Ed25519Test {
    @Test
    void keyPairForms() throws Exception {
        KeyPair kp = Ed25519.newKeyPair();
        KeyFactory kf = KeyFactory.getInstance("Ed25519");
        Signature s = Signature.getInstance("Ed25519");
        s.initSign(kf.generatePrivate(new PKCS8EncodedKeySpec(kp.privateKeyPKIX())));
        s.update(new byte[] {1, 2, 3});
        byte[] sig = s.sign();
        s.initVerify(kf.generatePublic(new X509EncodedKeySpec(kp.publicKeyPKIX())));
        s.update(new byte[] {1, 2, 3});
        assertTrue(s.verify(sig));
        assertArrayEquals(kp.publicKeyBytes(), Arrays.copyOfRange(kp.privateKeyBytes(), 32, 64));
        assertEquals(Base64.getEncoder().encodeToString(kp.publicKeyPKIX()), kp.publicKeyPKIXBase64());
        assertTrue(kp.privateKeyPKIXPem().startsWith("-----BEGIN PRIVATE KEY-----\n" + kp.privateKeyPKIXBase64()));

        // The X25519 public key of toX25519 is the Montgomery form u = (1 + y) / (1 - y) of the Ed25519 public key.
        byte[] y = kp.publicKeyBytes();
        BigInteger p = BigInteger.TWO.pow(255).subtract(BigInteger.valueOf(19)), yv = BigInteger.ZERO;
        for (int i = 31; i >= 0; i--) yv = yv.shiftLeft(8).or(BigInteger.valueOf(y[i] & (i == 31 ? 0x7f : 0xff)));
        BigInteger u = BigInteger.ONE.add(yv).multiply(BigInteger.ONE.subtract(yv).modInverse(p)).mod(p);
        byte[] ul = new byte[32];
        for (int i = 0; i < 32; i++) ul[i] = u.shiftRight(8 * i).byteValue();
        byte[] x = kp.toX25519();
        assertArrayEquals(ul, new X25519PrivateKeyParameters(x).generatePublicKey().getEncoded());
        assertEquals(Base64.getEncoder().encodeToString(x), kp.toX25519Base64());

        kp.clear();
        assertArrayEquals(new byte[32], Arrays.copyOf(kp.privateKeyBytes(), 32));
    }

    @Test
    void changedPrefixChangesPKIX() throws Exception {
        KeyPair kp = new KeyPair();
        byte[] old = Ed25519.getEd25519PKIXPublicPrefix();
        try {
            Ed25519.setEd25519PKIXPublicPrefix(new byte[] {7});
            byte[] pkix = kp.publicKeyPKIX();
            assertEquals(33, pkix.length);
            assertEquals(7, pkix[0]);
        } finally {
            Ed25519.setEd25519PKIXPublicPrefix(old);
        }
        assertEquals(44, kp.publicKeyPKIX().length);
    }

}
