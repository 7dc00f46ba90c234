// Stand-in for the native library that the bindings load: AES-CTR without integrity and scrypt key derivation.
package go.subtle;

import java.nio.charset.StandardCharsets;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.crypto.generators.SCrypt;

public final class Subtle {
    private Subtle() {}

    public static byte[] decryptWithoutIntegrity(byte[] key, byte[] ciphertext, byte[] iv) throws Exception { return ctr(key, ciphertext, iv); }

    /** scrypt with N 32768, r 8, p 1. */
    public static byte[] deriveKey(String passphrase, byte[] salt, long keyLength) throws Exception {
        return SCrypt.generate(passphrase.getBytes(StandardCharsets.UTF_8), salt, 32768, 8, 1, (int) keyLength);
    }

    public static byte[] encryptWithoutIntegrity(byte[] key, byte[] plaintext, byte[] iv) throws Exception { return ctr(key, plaintext, iv); }

    /** AES-CTR is its own inverse; the JCE rejects a key length AES does not take and an iv that is not 16 bytes. */
    private static byte[] ctr(byte[] key, byte[] data, byte[] iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c.doFinal(data);
    }
}
