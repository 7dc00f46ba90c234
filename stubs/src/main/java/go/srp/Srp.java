// Stand-in for the native library that the bindings load: SRP login, password hashing and anti-abuse challenges.
package go.srp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;

import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.generators.Argon2BytesGenerator;
import org.bouncycastle.crypto.generators.OpenBSDBCrypt;
import org.bouncycastle.crypto.params.Argon2Parameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory;
import org.bouncycastle.openpgp.bc.BcPGPPublicKeyRing;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.Pack;
import org.bouncycastle.util.encoders.Hex;

/**
 * SRP-6a over SHA-512 with generator 2. Every number travels as a byte array of bitLength/8 bytes,
 * little-endian (the byte order SRP implementations of this kind use), the modulus included.
 */
public final class Srp {
    private Srp() {}

    static final SecureRandom RANDOM = new SecureRandom();
    static final BigInteger G = BigInteger.TWO;
    static final long SEARCH_NANOS = 30_000_000_000L;
    static Exception ErrInvalidSignature = new Exception("invalid modulus signature");
    static Exception ErrDataAfterModulus = new Exception("data after modulus");
    static Exception DeadlineExceeded = new Exception("context deadline exceeded");

    /** The armored public key that signs the moduli. */
    static final String MODULUS_KEY = """
            -----BEGIN PGP PUBLIC KEY BLOCK-----

            mDMEax1L9RYJKwYBBAHaRw8BAQdAVtRiCdCmfX6Hv0cv7hUXuuCgs4kEbmW+7Xpd
            S4VYew20F1NSUCBtb2R1bHVzIHNpZ25pbmcga2V5wmEEExYKAAkFgmsdS/UCGwMA
            CgkQPkh3WmRHVDURNwD7BiSN9/VKkpcKbpO5EEjX5DYv5cxg6xU1x/RepPJEVucA
            /RANuuqm3Ex2rz3rrlGWBk9G9wQoScs8LRvR0Riqw10F
            =OFim
            -----END PGP PUBLIC KEY BLOCK-----
            """;

    /**
     * Argon2 preimage challenge: the smallest counter c (8 bytes, little-endian) whose Argon2id hash
     * (salt: the challenge bytes; 1 pass, 64 KiB, 1 lane, 32 bytes) starts with zeroBits zero bits.
     * Answers the hex of c's 8 bytes; gives up after 30 seconds.
     */
    public static String argon2PreimageChallenge(String challengeHex, long zeroBits) throws Exception {
        Argon2BytesGenerator argon = new Argon2BytesGenerator();
        argon.init(new Argon2Parameters.Builder(Argon2Parameters.ARGON2_id).withSalt(Hex.decode(challengeHex))
                .withIterations(1).withMemoryAsKB(64).withParallelism(1).build());
        byte[] out = new byte[32];
        long end = System.nanoTime() + SEARCH_NANOS;
        for (long c = 0; System.nanoTime() < end; c++) {
            byte[] counter = Pack.longToLittleEndian(c);
            argon.generateBytes(counter, out);
            if (new BigInteger(1, out).bitLength() <= 256 - zeroBits) {
                return Hex.toHexString(counter);
            }
        }
        throw DeadlineExceeded;
    }

    /**
     * ECDLP challenge: the challenge is the hex of a compressed P-256 point P. Answers, in decimal,
     * the k in [1, bound) with k·G = P; gives up at the bound or after 30 seconds.
     */
    public static String ecdlpChallenge(String challenge, long bound) throws Exception {
        X9ECParameters curve = ECNamedCurveTable.getByName("P-256");
        ECPoint target = curve.getCurve().decodePoint(Hex.decode(challenge)), q = curve.getG();
        long end = System.nanoTime() + SEARCH_NANOS;
        for (long k = 1; k < bound && System.nanoTime() < end; k++, q = q.add(curve.getG()).normalize()) {
            if (q.equals(target)) {
                return Long.toString(k);
            }
        }
        throw DeadlineExceeded;
    }

    public static Exception getDeadlineExceeded() { return DeadlineExceeded; }
    public static Exception getErrDataAfterModulus() { return ErrDataAfterModulus; }
    public static Exception getErrInvalidSignature() { return ErrInvalidSignature; }
    public static String getModulusKey() { return MODULUS_KEY; }

    /**
     * Hashes the password into modulus.length bytes, H being the SHA-512 expansion of {@link #hash}:
     * version 2: H(lowercased userName, password, salt); version 3: H(bcrypt); version 4:
     * H(bcrypt, modulus), bcrypt being mailboxPassword(password, salt) (16-byte salt).
     */
    public static byte[] hashPassword(long version, byte[] password, String userName, byte[] salt, byte[] modulus) throws Exception {
        if (version < 2 || version > 4) {
            throw new Exception("unsupported password hash version " + version);
        }
        byte[] pre = version == 2 ? Arrays.concatenate(userName.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8), password, salt)
                : mailboxPassword(password, salt);
        return hash(modulus.length, pre, version == 4 ? modulus : new byte[0]);
    }

    /** The bcrypt string (cost 10) of the password with the 16-byte salt. */
    public static byte[] mailboxPassword(byte[] password, byte[] salt) throws Exception {
        return OpenBSDBCrypt.generate(password, salt, 10).getBytes(StandardCharsets.UTF_8);
    }

    /** salt and serverEphemeral are base64. */
    public static Auth newAuth(long version, String username, byte[] password, String salt, String signedModulus, String serverEphemeral) throws Exception {
        Base64.Decoder b64 = Base64.getDecoder();
        return auth(version, username, password, b64.decode(salt), signedModulus, b64.decode(serverEphemeral));
    }

    /** An Auth for registration: the password hashed with version 4. */
    public static Auth newAuthForVerifier(byte[] password, String signedModulus, byte[] salt) throws Exception {
        return auth(4, "", password, salt, signedModulus, null);
    }

    public static Server newServer(byte[] modulus, byte[] verifier, long bitLength) throws Exception {
        return newServerWithSecret(modulus, verifier, randomBits(bitLength), bitLength);
    }

    public static Server newServerFromSigned(String signedModulus, byte[] verifier, long bitLength) throws Exception {
        return newServer(readModulus(signedModulus), verifier, bitLength);
    }

    public static Server newServerWithSecret(byte[] modulus, byte[] verifier, byte[] serverEphemeralSecret, long bitLength) throws Exception {
        return new Server(modulus, verifier, serverEphemeralSecret, bitLength);
    }

    public static byte[] randomBits(long bits) throws Exception {
        return randomBytes(bits / 8);
    }

    public static byte[] randomBytes(long count) throws Exception {
        byte[] b = new byte[(int) count];
        RANDOM.nextBytes(b);
        return b;
    }

    public static void setDeadlineExceeded(Exception v) { DeadlineExceeded = v; }
    public static void setErrDataAfterModulus(Exception v) { ErrDataAfterModulus = v; }
    public static void setErrInvalidSignature(Exception v) { ErrInvalidSignature = v; }

    public static String versionNumber() { return "0.0.7"; }

    static Auth auth(long version, String userName, byte[] password, byte[] salt, String signedModulus, byte[] serverEphemeral) throws Exception {
        Auth a = new Auth();
        a.Version = version;
        a.Modulus = readModulus(signedModulus);
        a.ServerEphemeral = serverEphemeral;
        a.HashedPassword = hashPassword(version, password, userName, salt, a.Modulus);
        return a;
    }

    /**
     * The modulus of a cleartext-signed text holding its base64, verified against MODULUS_KEY
     * (text-mode signature). Text after the signature block is refused.
     */
    static byte[] readModulus(String signedModulus) throws Exception {
        String endLine = "-----END PGP SIGNATURE-----";
        int at = signedModulus.indexOf(endLine);
        if (at >= 0 && !signedModulus.substring(at + endLine.length()).isBlank()) {
            throw ErrDataAfterModulus;
        }
        ArmoredInputStream in = new ArmoredInputStream(new ByteArrayInputStream(signedModulus.getBytes(StandardCharsets.UTF_8)));
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && in.isClearText(); ) {
            text.write(c);
        }
        byte[] body = text.toString(StandardCharsets.UTF_8).strip().getBytes(StandardCharsets.UTF_8);
        PGPSignature sig = ((PGPSignatureList) new BcPGPObjectFactory(in).nextObject()).get(0);
        PGPPublicKey key = new BcPGPPublicKeyRing(new ArmoredInputStream(new ByteArrayInputStream(MODULUS_KEY.getBytes(StandardCharsets.UTF_8))))
                .getPublicKey(sig.getKeyID());
        if (key == null || sig.getSignatureType() != PGPSignature.CANONICAL_TEXT_DOCUMENT) {
            throw ErrInvalidSignature;
        }
        sig.init(new BcPGPContentVerifierBuilderProvider(), key);
        sig.update(body);
        if (!sig.verify()) {
            throw ErrInvalidSignature;
        }
        return Base64.getDecoder().decode(body);
    }

    /** The first len bytes of SHA-512(parts, 0) || SHA-512(parts, 1) || ... */
    static byte[] hash(int len, byte[]... parts) {
        byte[] out = new byte[len + 64];
        SHA512Digest d = new SHA512Digest();
        for (int i = 0; i < len; i += 64) {
            for (byte[] p : parts) {
                d.update(p, 0, p.length);
            }
            d.update((byte) (i / 64));
            d.doFinal(out, i);
        }
        return Arrays.copyOf(out, len);
    }

    /** The little-endian number in b. */
    static BigInteger num(byte[] b) {
        return new BigInteger(1, Arrays.reverse(b));
    }

    /** v as len little-endian bytes. */
    static byte[] bytes(BigInteger v, int len) {
        return Arrays.reverseInPlace(BigIntegers.asUnsignedByteArray(len, v));
    }

    /** The modulus as a number, checked to have bitLength bits. */
    static BigInteger group(byte[] modulus, long bitLength) throws Exception {
        BigInteger n = num(modulus);
        if (n.bitLength() != bitLength) {
            throw new Exception("modulus is not " + bitLength + " bits");
        }
        return n;
    }

    /** The SRP-6a multiplier k = H(g, N). */
    static BigInteger multiplier(BigInteger n, int len) {
        return num(hash(len, bytes(G, len), bytes(n, len)));
    }

    /** The client proof H(A, B, S) and the server proof H(A, client proof, S). */
    static byte[][] proofs(int len, byte[] a, byte[] b, byte[] s) {
        byte[] m1 = hash(len, a, b, s);
        return new byte[][] {m1, hash(len, a, m1, s)};
    }
}
