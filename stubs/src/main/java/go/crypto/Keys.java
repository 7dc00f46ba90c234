// Stand-in for the native library that the bindings load: key generation and reading, and the library's clock.
package go.crypto;

import go.armor.Armor;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.bouncycastle.bcpg.CompressionAlgorithmTags;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags;
import org.bouncycastle.bcpg.PublicKeyPacket;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.bcpg.sig.Features;
import org.bouncycastle.bcpg.sig.KeyFlags;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.generators.X25519KeyPairGenerator;
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.params.X25519KeyGenerationParameters;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair;

final class Keys {
    private Keys() {}

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final BigInteger E = BigInteger.valueOf(65537);
    /** The library's clock in Unix seconds, 0 for the system clock; the offset added to new keys' creation time. */
    private static volatile long clock, offset;

    /** keyType "rsa" (bits: the modulus size) or "x25519" (Ed25519 primary, X25519 subkey; bits ignored). */
    static Key generateKey(String name, String email, String keyType, long bits) throws Exception {
        Date created = new Date((getUnixTime() + offset) * 1000);
        switch (keyType) {
            case "rsa": {
                RSAKeyPairGenerator g = new RSAKeyPairGenerator();
                g.init(new RSAKeyGenerationParameters(E, RANDOM, (int) bits, 100));
                return generate(name, email, pair(PublicKeyAlgorithmTags.RSA_GENERAL, g.generateKeyPair(), created),
                        pair(PublicKeyAlgorithmTags.RSA_GENERAL, g.generateKeyPair(), created));
            }
            case "x25519": {
                Ed25519KeyPairGenerator ed = new Ed25519KeyPairGenerator();
                ed.init(new Ed25519KeyGenerationParameters(RANDOM));
                X25519KeyPairGenerator x = new X25519KeyPairGenerator();
                x.init(new X25519KeyGenerationParameters(RANDOM));
                return generate(name, email, pair(PublicKeyAlgorithmTags.EDDSA_LEGACY, ed.generateKeyPair(), created),
                        pair(PublicKeyAlgorithmTags.ECDH, x.generateKeyPair(), created));
            }
            default:
                throw new Exception("unknown key type " + keyType);
        }
    }

    /** An RSA key whose primary is made of primes one and two, its encryption subkey of three and four. */
    static Key generateRSAKeyWithPrimes(String name, String email, long bits, byte[] primeOne, byte[] primeTwo, byte[] primeThree, byte[] primeFour) throws Exception {
        Date created = new Date((getUnixTime() + offset) * 1000);
        return generate(name, email, rsa(primeOne, primeTwo, created), rsa(primeThree, primeFour, created));
    }

    private static PGPKeyPair rsa(byte[] one, byte[] two, Date created) throws Exception {
        BigInteger p = new BigInteger(1, one), q = new BigInteger(1, two), n = p.multiply(q);
        BigInteger p1 = p.subtract(BigInteger.ONE), q1 = q.subtract(BigInteger.ONE), d = E.modInverse(p1.multiply(q1));
        return pair(PublicKeyAlgorithmTags.RSA_GENERAL, new AsymmetricCipherKeyPair(new RSAKeyParameters(false, n, E),
                new RSAPrivateCrtKeyParameters(n, E, d, p, q, d.mod(p1), d.mod(q1), q.modInverse(p))), created);
    }

    private static PGPKeyPair pair(int algorithm, AsymmetricCipherKeyPair keyPair, Date created) throws Exception {
        return new BcPGPKeyPair(PublicKeyPacket.VERSION_4, algorithm, keyPair, created);
    }

    /** An unlocked key "name <email>": primary for signing and certification, subkey for encryption. */
    private static Key generate(String name, String email, PGPKeyPair primary, PGPKeyPair sub) throws Exception {
        // Neither generateKey nor generateRSAKeyWithPrimes checks the name or email, so both may
        // be empty and the user ID is then just " <>"; the library instead refuses to generate a
        // key when both are empty.
        Date created = primary.getPublicKey().getCreationTime();
        PGPSignatureSubpacketGenerator h = new PGPSignatureSubpacketGenerator();
        h.setSignatureCreationTime(false, created);
        h.setKeyFlags(false, KeyFlags.CERTIFY_OTHER | KeyFlags.SIGN_DATA);
        h.setPreferredSymmetricAlgorithms(false, new int[] {SymmetricKeyAlgorithmTags.AES_256, SymmetricKeyAlgorithmTags.AES_128});
        h.setPreferredHashAlgorithms(false, new int[] {HashAlgorithmTags.SHA256, HashAlgorithmTags.SHA512});
        h.setPreferredCompressionAlgorithms(false, new int[] {CompressionAlgorithmTags.ZLIB, CompressionAlgorithmTags.UNCOMPRESSED});
        h.setFeature(false, Features.FEATURE_MODIFICATION_DETECTION);
        h.setPrimaryUserID(false, true);
        PGPKeyRingGenerator g = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, primary, name + " <" + email + ">",
                new BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1), h.generate(), null,
                new BcPGPContentSignerBuilder(primary.getPublicKey().getAlgorithm(), HashAlgorithmTags.SHA256), null);
        PGPSignatureSubpacketGenerator s = new PGPSignatureSubpacketGenerator();
        s.setSignatureCreationTime(false, created);
        s.setKeyFlags(false, KeyFlags.ENCRYPT_COMMS | KeyFlags.ENCRYPT_STORAGE);
        g.addSubKey(sub, s.generate(), null);
        return new Key(g.generatePublicKeyRing(), g.generateSecretKeyRing());
    }

    static long getUnixTime() {
        long c = clock;
        return c != 0 ? c : System.currentTimeMillis() / 1000;
    }

    /** Every key in binKeys (public or private key blocks, one after another). */
    static List<Key> read(byte[] binKeys) throws Exception {
        List<Key> keys = new ArrayList<>();
        try {
            for (Object o : new BcPGPObjectFactory(binKeys)) {
                if (o instanceof PGPSecretKeyRing s) keys.add(new Key(s.toCertificate(), s));
                else if (o instanceof PGPPublicKeyRing p) keys.add(new Key(p, null));
                else throw new Exception("not a key: " + o.getClass().getSimpleName());
            }
        } catch (RuntimeException e) {
            throw new Exception("cannot read key: " + e.getMessage(), e);
        }
        if (keys.isEmpty()) throw new Exception("no key found");
        return keys;
    }

    /**
     * This stub takes the first key when binKeys holds several, and quietly drops the rest; the
     * library instead fails when the data holds more than one key.
     */
    static Key newKey(byte[] binKeys) throws Exception {
        return read(binKeys).get(0);
    }

    static Key newKeyFromArmored(String armored) throws Exception {
        return newKey(Armor.unarmor(armored));
    }

    /** A ring holding entity, or an empty ring when it is null. */
    static KeyRing newKeyRing(Key entity) throws Exception {
        KeyRing ring = new KeyRing();
        if (entity != null) ring.addKey(entity);
        return ring;
    }

    static KeyRing newKeyRingFromBinary(byte[] binKeys) throws Exception {
        KeyRing ring = new KeyRing();
        for (Key k : read(binKeys)) ring.addKey(k);
        return ring;
    }

    static byte[] randomToken(long size) {
        byte[] token = new byte[(int) size];
        RANDOM.nextBytes(token);
        return token;
    }

    static void setKeyGenerationOffset(long seconds) {
        offset = seconds;
    }

    /**
     * This stub sets the clock to any value, an earlier time or 0 included. The library only moves
     * its clock forward, and ignores a time that is not later than the one it holds.
     */
    static void updateTime(long newUnixSec) {
        clock = newUnixSec;
    }
}
