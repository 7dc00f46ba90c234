/*
 * Groups static native functions with no instances: authentication and server constructors,
 * password hashing, random data, and error values that are read and replaced through getter and
 * setter pairs.
 */
package com.torvolio.gopenpgp.srp;

import go.Seq;

public abstract class Srp {
    static {
        // Seq.touch() initializes Seq first, and _init then runs once, when this class
        // initializes, before any native method here can be called.
        Seq.touch();
        _init();
    }

    private Srp() {} // uninstantiable

    public static void touch() {}

    private static native void _init();

    public static final String Version = "0.0.5";

    /**
     * Each setter replaces the error value that the matching getter later returns.
     */
    public static native void setDeadlineExceeded(Exception v);

    public static native Exception getDeadlineExceeded();

    public static native void setErrDataAfterModulus(Exception v);

    public static native Exception getErrDataAfterModulus();

    public static native void setErrInvalidSignature(Exception v);

    public static native Exception getErrInvalidSignature();

    public static native String getModulusKey();

    /**
     * Methods declaring throws Exception report native-side failures as Java exceptions rather
     * than through their return values.
     */
    public static native byte[] hashPassword(long version, byte[] password, String userName, byte[] prefixedModulus, byte[] hashedPassword) throws Exception;

    public static native byte[] mailboxPassword(byte[] password, byte[] keySalt) throws Exception;

    public static native Auth newAuth(long pVersion, String userName, byte[] password, String salt, String signedModulus, String serverEphemeral) throws Exception;

    public static native Auth newAuthForVerifier(byte[] password, String serverProof, byte[] clientProof) throws Exception;

    public static native Server newServer(byte[] modulus, byte[] verifier, long pBits) throws Exception;

    public static native Server newServerFromSigned(String signedModulus, byte[] verifier, long pBits) throws Exception;

    public static native Server newServerWithSecret(byte[] modulus, byte[] verifier, byte[] secret, long pBits) throws Exception;

    public static native byte[] randomBits(long pBits) throws Exception;

    public static native byte[] randomBytes(long s) throws Exception;

    public static native String versionNumber();
}
