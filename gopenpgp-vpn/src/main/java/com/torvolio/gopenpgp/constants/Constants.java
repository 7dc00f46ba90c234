package com.torvolio.gopenpgp.constants;

import go.Seq;

/**
 * Holds the string and numeric constants of the native constants package. Loading the class loads
 * the shared library and runs _init, and the private constructor keeps it from being instantiated.
 */
public abstract class Constants {

	static  {
		  Seq.touch(); // for loading the shared lib
		  _init();
	}

	private Constants() {} // uninstantiable

	// touch is called from other bound packages to initialize this package
	public static void touch() {}
	private static native void _init();

	public static final String AES128 = "aes128";

	public static final String AES192 = "aes192";

	public static final String AES256 = "aes256";

	public static final String ArmorHeaderComment = "https://gopenpgp.org"; // Comment string that is set as the armor header.

	/**
	 * ArmorHeaderVersion embeds the same release string as Version, so change both together.
	 */
	public static final String ArmorHeaderVersion = "GopenPGP 2.4.10"; // Version string that is set as the armor header.

	public static final String CAST5 = "cast5";

	public static final long DefaultCompression = 2;

	public static final long DefaultCompressionLevel = 6;

	/**
	 * These four strings are the labels of OpenPGP armor blocks, the text between BEGIN or END and
	 * the dashes.
	 */
	public static final String PGPMessageHeader = "PGP MESSAGE";

	public static final String PGPSignatureHeader = "PGP SIGNATURE";

	public static final String PrivateKeyHeader = "PGP PRIVATE KEY BLOCK";

	public static final String PublicKeyHeader = "PGP PUBLIC KEY BLOCK";

	/**
	 * SIGNATURE_OK means verification succeeded.
	 */
	public static final long SIGNATURE_OK = 0;

	/**
	 * SIGNATURE_NOT_SIGNED means there was no signature.
	 */
	public static final long SIGNATURE_NOT_SIGNED = 1;

	/**
	 * SIGNATURE_NO_VERIFIER means there was no public key to verify it.
	 */
	public static final long SIGNATURE_NO_VERIFIER = 2;

	/**
	 * SIGNATURE_FAILED means the signature was invalid or failed.
	 */
	public static final long SIGNATURE_FAILED = 3;

	public static final String ThreeDES = "3des";

	public static final String TripleDES = "tripledes";

	public static final String Version = "2.4.10";

}
