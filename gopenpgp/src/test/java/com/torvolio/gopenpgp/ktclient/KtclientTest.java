/*
 * Checks key-transparency verification: an epoch whose chain hash, certificate and number must all
 * match, and an insertion proof whose neighbour hashes must fold up to a given root. The
 * certificates, hashes and proofs are all built inside the test with SHA-256 and an Ed25519 key.
 */
package com.torvolio.gopenpgp.ktclient;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

class KtclientTest {
    private static final HexFormat HEX = HexFormat.of();

    /**
     * Computes the SHA-256 of the parts fed in order, which is the same as hashing their
     * concatenation.
     */
    private static byte[] sha(byte[]... parts) throws Exception {
        MessageDigest d = MessageDigest.getInstance("SHA-256");
        for (byte[] p : parts) d.update(p);
        return d.digest();
    }

    /**
     * Builds PEM text: a header line, a MIME Base64 body broken into 76-character lines, and a
     * footer line.
     */
    private static String pem(String type, byte[] der) {
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder().encodeToString(der) + "\n-----END " + type + "-----\n";
    }

    @Test
    void verifiesEpoch() throws Exception {
        KeyPair kp = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
        long now = System.currentTimeMillis() / 1000;
        X500Name name = new X500Name("CN=kt");
        // A self-signed Ed25519 certificate that is valid from a minute ago until an hour ahead.
        byte[] cert = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date((now - 60) * 1000),
                new Date((now + 3600) * 1000), name, kp.getPublic())
                .build(new JcaContentSignerBuilder("Ed25519").build(kp.getPrivate())).getEncoded();
        String chainPem = pem("CERTIFICATE", cert), keyPem = pem("PUBLIC KEY", kp.getPublic().getEncoded());
        String prev = HEX.formatHex(sha(new byte[] {1})), tree = HEX.formatHex(sha(new byte[] {2}));
        // The chain hash is the SHA-256 of the previous hash's bytes followed by the tree hash's
        // bytes.
        String chain = HEX.formatHex(sha(HEX.parseHex(prev), HEX.parseHex(tree)));

        // A valid epoch returns its time. Passing tree where the chain hash belongs throws, and so
        // does asking for 8 when the epoch carries 7.
        assertEquals(now, Ktclient.verifyEpoch(new Epoch(7, prev, chainPem, 0, tree, chain, now), keyPem, 7));
        assertThrows(Exception.class, () -> Ktclient.verifyEpoch(new Epoch(7, prev, chainPem, 0, tree, tree, now), keyPem, 7));
        assertThrows(Exception.class, () -> Ktclient.verifyEpoch(new Epoch(7, prev, chainPem, 0, tree, chain, now), keyPem, 8));
    }

    @Test
    void verifiesInsertionProof() throws Exception {
        byte[] index = sha("vrf-key".getBytes(StandardCharsets.UTF_8), "address".getBytes(StandardCharsets.UTF_8));
        byte[] vrf = sha(new byte[] {9});
        // The leaf hash is the hash bytes followed by 5 written as an 8-byte big-endian long.
        byte[] node = sha(vrf, ByteBuffer.allocate(8).putLong(5).array());
        Neighbours nb = new Neighbours();
        // Folds from depth 255 up to depth 0. Bit i of index is read most significant bit first:
        // for i = 100 that is byte 12 shifted right by 3. A 0 bit puts the running node on the
        // left, a 1 bit puts it on the right.
        for (int i : new int[] {255, 100, 3, 0}) {
            byte[] n = sha(new byte[] {(byte) i});
            nb.setNeighbour(i, HEX.formatHex(n));
            node = (index[i / 8] >> (7 - i % 8) & 1) == 0 ? sha(node, n) : sha(n, node);
        }
        String root = HEX.formatHex(node);
        Ktclient.verifyInsertionProof("vrf-key", root, "", "address", new InsertionProof(0, 5, HEX.formatHex(vrf), nb));

        // Replacing one neighbour changes the folded root, so the same proof now fails;
        // setNeighbour also rejects index 256 as out of range and "xyz" as not hex.
        nb.setNeighbour(100, HEX.formatHex(sha(new byte[] {42})));
        assertThrows(Exception.class, () -> Ktclient.verifyInsertionProof("vrf-key", root, "", "address",
                Ktclient.newInsertionProof(0, 5, HEX.formatHex(vrf), nb)));
        assertThrows(Exception.class, () -> nb.setNeighbour(256, "00"));
        assertThrows(Exception.class, () -> nb.setNeighbour(1, "xyz"));
    }
}
