package com.torvolio.gopenpgp.crypto;

import static org.junit.jupiter.api.Assertions.*;

import com.torvolio.gopenpgp.constants.Constants;
import com.torvolio.gopenpgp.helper.Helper;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HexFormat;
import org.json.JSONArray;
import org.junit.jupiter.api.Test;

class KeysTest {
    static final byte[] PASS = "correct horse".getBytes();

    static byte[] prime() {
        return BigInteger.probablePrime(512, new SecureRandom()).toByteArray();
    }

    @Test
    void generateKeys() throws Exception {
        String armored = Helper.generateKey("Alice", "alice@example.org", PASS, "x25519", 0);
        assertTrue(armored.startsWith("-----BEGIN PGP PRIVATE KEY BLOCK-----"));
        Key alice = new Key(armored);
        assertTrue(alice.isLocked());
        assertTrue(alice.unlock(PASS).check());

        Key rsa = Crypto.generateKey("Bob", "bob@example.org", "rsa", 1024);
        Key primes = Crypto.generateRSAKeyWithPrimes("Carol", "carol@example.org", 1024, prime(), prime(), prime(), prime());
        for (Key k : new Key[] {rsa, primes}) assertTrue(k.check() && k.canEncrypt() && k.canVerify() && k.isUnlocked());
        assertThrows(Exception.class, () -> Crypto.generateKey("Dan", "dan@example.org", "dsa", 0));

        long now = Crypto.getUnixTime();
        try {
            Crypto.updateTime(now - 1000);
            assertEquals(now - 1000, Crypto.getUnixTime());
            Crypto.setKeyGenerationOffset(-100);
            Key early = Crypto.generateKey("Erin", "erin@example.org", "x25519", 0);
            Crypto.setKeyGenerationOffset(0);
            Key late = Crypto.generateKey("Erin", "erin@example.org", "x25519", 0);
            Crypto.updateTime(now - 1050);
            assertFalse(early.isExpired());
            assertTrue(late.isExpired());
        } finally {
            Crypto.setKeyGenerationOffset(0);
            Crypto.updateTime(0);
        }
        assertTrue(Math.abs(Crypto.getUnixTime() - now) < 60);

        byte[] token = Crypto.randomToken(32);
        assertEquals(32, token.length);
        assertFalse(Arrays.equals(token, Crypto.randomToken(32)));
    }

    @Test
    void readInspectAndExportKey() throws Exception {
        Key key = Crypto.generateKey("Alice", "alice@example.org", "x25519", 0);
        String armored = key.armor();
        assertTrue(armored.contains("Version: " + Constants.ArmorHeaderVersion));
        assertTrue(armored.contains("Comment: " + Constants.ArmorHeaderComment));
        String custom = key.armorWithCustomHeaders("", "v1");
        assertTrue(custom.contains("Version: v1") && !custom.contains("Comment:"));

        Key read = new Key(armored), bin = Crypto.newKey(key.serialize());
        assertArrayEquals(key.serialize(), read.serialize());
        assertArrayEquals(key.serialize(), bin.serialize());
        assertArrayEquals(key.serialize(), key.copy().serialize());
        assertTrue(read.isPrivate() && !read.isExpired() && !read.isRevoked() && read.check());
        assertTrue(read.canEncrypt() && read.canVerify() && !read.isForwardingKey());

        String fp = key.getFingerprint();
        assertTrue(fp.matches("[0-9a-f]{40}"));
        assertEquals(fp.substring(24), key.getHexKeyID());
        byte[] body = Arrays.copyOfRange(key.getPublicKey(), 2, 2 + (key.getPublicKey()[1] & 0xff));
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(new byte[] {(byte) 0x99, 0, (byte) body.length});
        assertEquals(HexFormat.of().formatHex(sha.digest(body)), key.getSHA256Fingerprint());

        Key pub = key.toPublic();
        assertFalse(pub.isPrivate());
        assertArrayEquals(key.getPublicKey(), pub.serialize());
        assertArrayEquals(pub.serialize(), Crypto.newKeyFromArmored(key.getArmoredPublicKey()).serialize());
        String pubArmored = key.getArmoredPublicKeyWithCustomHeaders("c", "");
        assertTrue(pubArmored.startsWith("-----BEGIN PGP PUBLIC KEY BLOCK-----\nComment: c\n"));

        JSONArray fps = new JSONArray(new String(Helper.getJsonSHA256Fingerprints(pubArmored)));
        assertEquals(2, fps.length());
        assertEquals(key.getSHA256Fingerprint(), fps.get(0));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out));
        try {
            key.printFingerprints();
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString().contains(fp) && out.toString().lines().count() == 2);
    }

    @Test
    void lockAndUnlock() throws Exception {
        Key key = Crypto.generateKey("Alice", "alice@example.org", "x25519", 0);
        assertTrue(key.isUnlocked() && !key.isLocked());
        Key locked = key.lock(PASS);
        assertTrue(locked.isLocked() && !locked.isUnlocked());
        assertThrows(Exception.class, () -> locked.unlock("wrong".getBytes()));
        assertTrue(locked.unlock(PASS).isUnlocked());

        String changed = Helper.updatePrivateKeyPassphrase(locked.armor(), PASS, "new".getBytes());
        assertThrows(Exception.class, () -> new Key(changed).unlock(PASS));
        assertEquals(key.getFingerprint(), new Key(changed).unlock("new".getBytes()).getFingerprint());
    }

    @Test
    void keyRings() throws Exception {
        Key alice = Crypto.generateKey("Alice", "alice@example.org", "x25519", 0);
        Key bob = Crypto.generateKey("Bob", "bob@example.org", "x25519", 0);
        KeyRing ring = new KeyRing(alice);
        ring.addKey(bob.toPublic());
        assertEquals(alice.getHexKeyID(), ring.getFirstKeyID());
        assertEquals(2, ring.countEntities());
        assertEquals(1, ring.countDecryptionEntities());
        assertTrue(ring.canEncrypt() && ring.canVerify());
        assertEquals(bob.getFingerprint(), ring.getKey(1).getFingerprint());
        assertThrows(Exception.class, () -> ring.getKey(2));

        KeyRing read = Crypto.newKeyRingFromBinary(ring.serialize());
        assertArrayEquals(ring.serialize(), read.serialize());
        assertEquals(1, read.firstKey().countEntities());
        assertEquals(2, ring.withoutForwardingKeys().countEntities());

        PGPMessage msg = ring.encrypt(new PlainMessage("hi"), null);
        KeyRing copy = ring.copy();
        copy.clearPrivateParams();
        assertEquals(0, copy.countDecryptionEntities());
        assertThrows(Exception.class, () -> copy.decrypt(msg, null, 0));
        assertEquals("hi", ring.decrypt(msg, null, 0).getString());
    }
}
