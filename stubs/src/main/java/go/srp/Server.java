// Stand-in for the native library that the bindings load: the server side of an SRP-6a login.
package go.srp;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Server {
    private final int len;
    private final BigInteger n, v, b;
    private final byte[] challenge;
    private byte[] session;

    /** B = k·v + g^b. */
    Server(byte[] modulus, byte[] verifier, byte[] secret, long bitLength) throws Exception {
        len = (int) (bitLength / 8);
        n = Srp.group(modulus, bitLength);
        v = Srp.num(verifier);
        b = Srp.num(secret);
        challenge = Srp.bytes(Srp.multiplier(n, len).multiply(v).add(Srp.G.modPow(b, n)).mod(n), len);
    }

    public byte[] generateChallenge() throws Exception {
        return challenge;
    }

    /** S = (A·v^u)^b; the client proof must be H(A, B, S). */
    public byte[] verifyProofs(byte[] clientEphemeral, byte[] clientProof) throws Exception {
        BigInteger a = Srp.num(clientEphemeral);
        if (a.mod(n).signum() == 0) {
            throw new Exception("invalid client ephemeral");
        }
        byte[] pa = Srp.bytes(a, len);
        BigInteger u = Srp.num(Srp.hash(len, pa, challenge));
        byte[] s = Srp.bytes(a.multiply(v.modPow(u, n)).modPow(b, n), len);
        byte[][] m = Srp.proofs(len, pa, challenge, s);
        if (!MessageDigest.isEqual(m[0], clientProof)) {
            throw new Exception("client proof is wrong");
        }
        session = s;
        return m[1];
    }

    public boolean isCompleted() throws Exception {
        return session != null;
    }

    public byte[] getSharedSession() throws Exception {
        if (session == null) {
            throw new Exception("SRP exchange not completed");
        }
        return session;
    }
}
