/*
 * Holds fixed names and codes shared by the bound packages: cipher name strings, armor block
 * titles and header values, compression settings and signature status codes.
 */
package com.torvolio.gopenpgp.constants;

import go.Seq;

public abstract class Constants {
    
    static { Seq.touch(); _init(); }
    private Constants() {} // uninstantiable
    // touch is called from other bound packages to initialize this package
    public static void touch() {}
    private static native void _init();
    
    /**
     * These fields are compile-time constants, so Java copies their values into callers, and
     * reading one does not run the static block; call touch() when the native side of this package
     * must be initialized.
     */
    public static final String AES128 = "aes128";
    
    public static final String AES192 = "aes192";
    
    public static final String AES256 = "aes256";
    
    public static final String ArmorHeaderComment = "https://gopenpgp.org";
    
    public static final String ArmorHeaderVersion = "GopenPGP 2.9.0";
    
    public static final String CAST5 = "cast5";
    
    public static final long DefaultCompression = 2L;
    
    public static final long DefaultCompressionLevel = 6L;
    
    public static final String PGPMessageHeader = "PGP MESSAGE";
    
    public static final String PGPSignatureHeader = "PGP SIGNATURE";
    
    public static final String PrivateKeyHeader = "PGP PRIVATE KEY BLOCK";
    
    public static final String PublicKeyHeader = "PGP PUBLIC KEY BLOCK";
    
    /**
     * The signature status codes are distinct long values from 0 to 4 with SIGNATURE_OK as 0, so
     * any nonzero code means a status other than success.
     */
    public static final long SIGNATURE_BAD_CONTEXT = 4L;
    
    public static final long SIGNATURE_FAILED = 3L;
    
    public static final long SIGNATURE_NOT_SIGNED = 1L;
    
    public static final long SIGNATURE_NO_VERIFIER = 2L;
    
    public static final long SIGNATURE_OK = 0L;
    
    public static final String SignatureContextName = "context@proton.ch";
    
    /**
     * ThreeDES and TripleDES are two separate spellings with different string values.
     */
    public static final String ThreeDES = "3des";
    
    public static final String TripleDES = "tripledes";
    
    public static final String Version = "2.9.0";
    
}
