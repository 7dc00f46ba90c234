package example;

import com.torvolio.gopenpgp.crypto.Key;
import com.torvolio.gopenpgp.helper.Helper;

import java.nio.charset.StandardCharsets;

/**
 * Generates a key, encrypts the text given on the command line to it, prints the armored message,
 * then decrypts it and prints the text.
 */
public final class EncryptExample {
    private EncryptExample() {}

    public static void main(String[] args) throws Exception {
        // With no arguments the join gives an empty string, and that empty text is still encrypted
        // and decrypted.
        String text = String.join(" ", args);
        byte[] passphrase = "example passphrase".getBytes(StandardCharsets.UTF_8);
        String privateKey = Helper.generateKey("Example", "example@example.org", passphrase, "x25519", 0);
        String publicKey = new Key(privateKey).getArmoredPublicKey();
        String armored = Helper.encryptMessageArmored(publicKey, text);
        System.out.println(armored);
        // Decryption needs the same passphrase bytes that protected the key in generateKey.
        System.out.println(Helper.decryptMessageArmored(privateKey, passphrase, armored));
    }
}
