package com.torvolio.gopenpgp.srp;

import go.Seq;

/**
 * Static entry points. Unlike the Auth and Server constructors, the factories here declare
 * Exception, so native failures are thrown.
 */
public abstract class Srp {
    private Srp() {} // uninstantiable

    public static void touch() {}

    private static native void _init();

    static {
        // Initialize the Go runtime and call the init functions
        // of the imported Go packages.
        Seq.touch();
        _init();
    }

    /**
     * These are static, so each setter replaces the shared error value for every caller in the
     * process.
     */
    public static native void setDeadlineExceeded(Exception v);
    public static native Exception getDeadlineExceeded();

    public static native void setErrDataAfterModulus(Exception v);
    public static native Exception getErrDataAfterModulus();

    public static native void setErrInvalidSignature(Exception v);
    public static native Exception getErrInvalidSignature();

    public static native String argon2PreimageChallenge(String hashedPasswordHex, long expectedHashPrefixZeroes) throws Exception;

    public static native String ecdlpChallenge(String hashedPassword, long solverGroupSize) throws Exception;

    public static native String getModulusKey();

    /**
     * HashPassword encodes the password with the server modulus.
     */
    public static native byte[] hashPassword(long version, byte[] password, String userName, byte[] salt, byte[] modulus) throws Exception;

    /**
     * MailboxPassword hashes the mailbox password.
     */
    public static native byte[] mailboxPassword(byte[] password, byte[] salt) throws Exception;

    /**
     * NewAuth initializes a new SRP auth object for the hashed password.
     */
    public static native Auth newAuth(long version, String username, byte[] password, String salt, String signedModulus, String signedServerEphemeral) throws Exception;

    /**
     * NewAuthForVerifier initializes a new SRP auth object for registration: it hashes the
     * password with the salt, ready for generateVerifier.
     */
    public static native Auth newAuthForVerifier(byte[] password, String signedModulus, byte[] salt) throws Exception;

    /**
     * NewServer creates a new SRP server.
     */
    public static native Server newServer(byte[] modulus, byte[] verifier, long bitLength) throws Exception;

    /**
     * NewServerFromSigned creates a new SRP server from a signed modulus.
     */
    public static native Server newServerFromSigned(String signedModulus, byte[] verifier, long bitLength) throws Exception;

    /**
     * NewServerWithSecret creates a new SRP server with a given server ephemeral secret.
     */
    public static native Server newServerWithSecret(byte[] modulus, byte[] verifier, byte[] serverEphemeralSecret, long bitLength) throws Exception;

    /**
     * randomBits takes its length in bits and randomBytes takes it in bytes. Passing one unit
     * where the other is expected changes the amount requested.
     */
    public static native byte[] randomBits(long bitLength) throws Exception;

    public static native byte[] randomBytes(long byteLength) throws Exception;

    /**
     * This is read from native code at call time, while Version below is fixed at compile time.
     */
    public static native String versionNumber();

    /**
     * This is a compile-time constant, so it is inlined into callers, who see a change only after
     * recompiling.
     */
    public static final String Version = "0.0.7";
}
