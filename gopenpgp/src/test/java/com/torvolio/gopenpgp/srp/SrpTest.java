/*
 * Runs an SRP login between an Auth client and a Server, both built from a signed modulus read
 * from a test resource, and also checks password-hash versions, bcrypt mailbox passwords and two
 * challenge solvers. Registration makes a verifier from the password, salt and modulus; the server
 * issues a challenge, the client answers with proofs, and the server checks them and returns its
 * own proof. Sizes are 2048 bits throughout, so verifiers and sessions are 256 bytes.
 */
package com.torvolio.gopenpgp.srp;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.crypto.generators.Argon2BytesGenerator;
import org.bouncycastle.crypto.generators.OpenBSDBCrypt;
import org.bouncycastle.crypto.params.Argon2Parameters;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

class SrpTest {
    static final byte[] PASSWORD = "correct horse".getBytes(StandardCharsets.UTF_8);

    static String signedModulus() throws Exception {
        return new String(SrpTest.class.getResourceAsStream("/srp/signed-modulus.asc").readAllBytes(), StandardCharsets.UTF_8);
    }

    static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    /**
     * Hex of k times the P-256 base point in compressed form, which ecdlpChallenge must solve back
     * to k.
     */
    static String point(int k) {
        return Hex.toHexString(ECNamedCurveTable.getByName("P-256").getG().multiply(BigInteger.valueOf(k)).getEncoded(true));
    }

    @Test
    void registersAndLogsIn() throws Exception {
        String signed = signedModulus();
        assertTrue(Srp.getModulusKey().startsWith("-----BEGIN PGP PUBLIC KEY BLOCK-----"));
        byte[] salt = Srp.randomBytes(16);
        byte[] verifier = Srp.newAuthForVerifier(PASSWORD, signed, salt).generateVerifier(2048);
        Server server = Srp.newServerFromSigned(signed, verifier, 2048);
        // A version 4 client with the same password and salt answers the server's challenge; the
        // salt and the challenge are passed as Base64.
        Proofs proofs = Srp.newAuth(4, "alice", PASSWORD, b64(salt), signed, b64(server.generateChallenge())).generateProofs(2048);
        // The shared session exists only after the proofs have been verified.
        assertThrows(Exception.class, server::getSharedSession);
        assertArrayEquals(proofs.getExpectedServerProof(), server.verifyProofs(proofs.getClientEphemeral(), proofs.getClientProof()));
        assertTrue(server.isCompleted());
        // Proofs compare and hash by array contents, so a copy built from clones equals the
        // original.
        Proofs same = new Proofs();
        same.setClientProof(proofs.getClientProof().clone());
        same.setClientEphemeral(proofs.getClientEphemeral().clone());
        same.setExpectedServerProof(proofs.getExpectedServerProof().clone());
        assertEquals(proofs, same);
        assertEquals(proofs.hashCode(), same.hashCode());
        assertEquals(256, server.getSharedSession().length);
    }

    @Test
    void hashesPasswords() throws Exception {
        byte[] salt = Srp.randomBytes(16), modulus = Srp.randomBits(2048);
        // Versions 3 and 4 give different hashes for the same input, and version 9 is refused.
        byte[] v3 = Srp.hashPassword(3, PASSWORD, "alice", salt, modulus);
        byte[] v4 = Srp.hashPassword(4, PASSWORD, "alice", salt, modulus);
        assertEquals(256, v4.length);
        assertFalse(Arrays.equals(v3, v4));
        String bcrypt = new String(Srp.mailboxPassword(PASSWORD, salt), StandardCharsets.UTF_8);
        // The mailbox password is bcrypt text starting with $2y$10$, and it must check out against
        // the password.
        assertTrue(bcrypt.startsWith("$2y$10$") && OpenBSDBCrypt.checkPassword(bcrypt, PASSWORD));
        assertEquals(Srp.Version, Srp.versionNumber());
        assertThrows(Exception.class, () -> Srp.hashPassword(9, PASSWORD, "alice", salt, modulus));
    }

    @Test
    void solvesChallenges() throws Exception {
        // 300 lies within the search bound of 1000, so the answer is found and returned as decimal
        // text.
        assertEquals("300", Srp.ecdlpChallenge(point(300), 1000));
        byte[] challenge = Srp.randomBytes(16);
        // Recomputes Argon2id over the returned counter, using the challenge as salt, 1 pass, 64
        // KiB of memory and 1 lane, with a 32-byte output.
        byte[] counter = Hex.decode(Srp.argon2PreimageChallenge(Hex.toHexString(challenge), 6));
        Argon2BytesGenerator argon = new Argon2BytesGenerator();
        argon.init(new Argon2Parameters.Builder(Argon2Parameters.ARGON2_id).withSalt(challenge)
                .withIterations(1).withMemoryAsKB(64).withParallelism(1).build());
        byte[] hash = new byte[32];
        argon.generateBytes(counter, hash);
        // The top 6 bits of the first byte must be zero: 0x03 shifted right by 2 gives 0 and
        // passes, while 0x04 gives 1 and fails.
        assertEquals(0, (hash[0] & 0xff) >> 2);
    }

    @Test
    void rejectsWrongPassword() throws Exception {
        String signed = signedModulus();
        byte[] salt = Srp.randomBytes(16);
        Auth registration = new Auth(PASSWORD, signed, salt);
        Server server = new Server(registration.getModulus(), registration.generateVerifier(2048), 2048);
        byte[] wrong = "wrong horse".getBytes(StandardCharsets.UTF_8);
        Proofs proofs = new Auth(4, "alice", wrong, b64(salt), signed, b64(server.generateChallenge())).generateProofs(2048);
        // The wrong password gives wrong proofs, so the server throws and stays incomplete.
        assertThrows(Exception.class, () -> server.verifyProofs(proofs.getClientEphemeral(), proofs.getClientProof()));
        assertFalse(server.isCompleted());
    }

    @Test
    void refusesChangedModulus() throws Exception {
        String signed = signedModulus();
        // Changes the character at index 60 to a different letter, which breaks the signature;
        // both errors are checked by identity against the library's shared error instances.
        String changed = signed.substring(0, 60) + (signed.charAt(60) == 'A' ? 'B' : 'A') + signed.substring(61);
        assertSame(Srp.getErrInvalidSignature(), assertThrows(Exception.class, () -> Srp.newServerFromSigned(changed, new byte[256], 2048)));
        assertSame(Srp.getErrDataAfterModulus(), assertThrows(Exception.class, () -> Srp.newServerFromSigned(signed + "more", new byte[256], 2048)));
    }

    @Test
    void givesUpWithoutSolutionInRange() {
        // DeadlineExceeded is shared static state. The test installs its own error and expects
        // exactly that error when 300 lies beyond the bound of 100, then restores the old one in
        // finally so other tests see the original.
        Exception old = Srp.getDeadlineExceeded(), mine = new Exception("out of range");
        Srp.setDeadlineExceeded(mine);
        try {
            assertSame(mine, assertThrows(Exception.class, () -> Srp.ecdlpChallenge(point(300), 100)));
        } finally {
            Srp.setDeadlineExceeded(old);
        }
    }
}
