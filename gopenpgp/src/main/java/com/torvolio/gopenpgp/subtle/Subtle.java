/*
 * Exposes static native byte-array operations that encrypt and decrypt with a key and IV, and
 * derive a key from a passphrase and salt.
 */
package com.torvolio.gopenpgp.subtle;

import go.Seq;

public abstract class Subtle   {
	
	static { Seq.touch(); _init(); }
	
	private Subtle() {} // uninstantiable
	
	// calling touch forces this class's static initializer to run
	public static void touch() {}
	
	private static native void _init();
	
	public static native byte[] decryptWithoutIntegrity(byte[] key, byte[] ciphertext, byte[] iv) throws Exception;
	public static native byte[] deriveKey(String passphrase, byte[] salt, long keyLength) throws Exception;
	public static native byte[] encryptWithoutIntegrity(byte[] key, byte[] plaintext, byte[] iv) throws Exception;
}
