package com.torvolio.gopenpgp.srp;

import go.Seq;

import java.util.Arrays;

/**
 * Has no fields readable from Java. Its state is reached only through the methods below.
 */
public final class Server implements Seq.Proxy {
    static {
        Srp.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * NewServer creates and initializes a new SRP server object.
     */
    public Server(byte[] modulus, byte[] verifier, long bitLength) {
        // This constructor declares no Exception, whereas Srp.newServer declares one.
        this.refnum = __NewServer(modulus, verifier, bitLength);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewServer(byte[] modulus, byte[] verifier, long bitLength);

    /**
     * NewServerFromSigned creates a new SRP server from a signed modulus.
     */
    public Server(String signedModulus, byte[] verifier, long bitLength) {
        // A call like Server(null, verifier, bitLength) does not compile, because null fits both the
        // byte[] and String first parameters. Cast the null to pick one.
        this.refnum = __NewServerFromSigned(signedModulus, verifier, bitLength);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewServerFromSigned(String signedModulus, byte[] verifier, long bitLength);

    /**
     * NewServerWithSecret creates and initializes a new SRP server object.
     */
    public Server(byte[] modulus, byte[] verifier, byte[] serverEphemeralSecret, long bitLength) {
        // The extra serverEphemeralSecret argument makes this the only four-argument constructor,
        // so it never clashes with the two three-argument forms.
        this.refnum = __NewServerWithSecret(modulus, verifier, serverEphemeralSecret, bitLength);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewServerWithSecret(byte[] modulus, byte[] verifier, byte[] serverEphemeralSecret, long bitLength);

    /**
     * Wraps a handle that already exists natively, such as one returned by the Srp factories.
     */
    Server(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * GenerateChallenge generates a challenge to be passed to the client.
     */
    public native byte[] generateChallenge() throws Exception;

    /**
     * VerifyProofs checks the client ephemeral and proof and returns the server proof.
     */
    public native byte[] verifyProofs(byte[] clientEphemeral, byte[] clientProof) throws Exception;

    /**
     * IsCompleted reports whether the exchange has been completed.
     */
    public native boolean isCompleted();

    /**
     * GetSharedSession returns the shared session.
     */
    public native byte[] getSharedSession() throws Exception;

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Server)) {
            return false;
        }
        return true;
    }

    /**
     * Arrays.hashCode of an empty array is 1, so every Server hashes to 1.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Server").append("{");
        return b.append("}").toString();
    }
}
