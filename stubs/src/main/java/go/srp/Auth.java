// Stand-in for the native library that the bindings load: the client side of an SRP-6a login.
package go.srp;

import java.math.BigInteger;

public class Auth {
    public byte[] Modulus;
    public byte[] ServerEphemeral;
    public byte[] HashedPassword;
    public long Version;

    /** A = g^a, S = (B - k·g^x)^(a + u·x) with u = H(A, B) and x the hashed password. */
    public Proofs generateProofs(long bitLength) throws Exception {
        int len = (int) (bitLength / 8);
        BigInteger n = Srp.group(Modulus, bitLength), b = Srp.num(ServerEphemeral), x = Srp.num(HashedPassword);
        if (b.mod(n).signum() == 0) {
            throw new Exception("invalid server ephemeral");
        }
        BigInteger a = new BigInteger((int) bitLength, Srp.RANDOM);
        byte[] pa = Srp.bytes(Srp.G.modPow(a, n), len), pb = Srp.bytes(b, len);
        BigInteger u = Srp.num(Srp.hash(len, pa, pb));
        BigInteger s = b.subtract(Srp.multiplier(n, len).multiply(Srp.G.modPow(x, n))).mod(n).modPow(a.add(u.multiply(x)), n);
        byte[][] m = Srp.proofs(len, pa, pb, Srp.bytes(s, len));
        Proofs p = new Proofs();
        p.ClientEphemeral = pa;
        p.ClientProof = m[0];
        p.ExpectedServerProof = m[1];
        return p;
    }

    /** The verifier v = g^x. */
    public byte[] generateVerifier(long bitLength) throws Exception {
        return Srp.bytes(Srp.G.modPow(Srp.num(HashedPassword), Srp.group(Modulus, bitLength)), (int) (bitLength / 8));
    }
}
