// Stand-in for the native library that the bindings load: the helper package's key functions.
package go.helper;

import go.crypto.Crypto;
import go.crypto.Key;
import java.nio.charset.StandardCharsets;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;
import org.json.JSONArray;

final class KeyHelper {
    private KeyHelper() {}

    /** A new key, armored and locked with the passphrase. */
    static String generateKey(String name, String email, byte[] passphraseByte, String keyType, long bits) throws Exception {
        return Crypto.generateKey(name, email, keyType, bits).lock(passphraseByte).armor();
    }

    /** The JSON array of the SHA-256 fingerprints of the armored key and its subkeys. */
    static byte[] getJsonSHA256Fingerprints(String publicKey) throws Exception {
        JSONArray fingerprints = new JSONArray();
        for (PGPPublicKey k : new PGPPublicKeyRing(Crypto.newKeyFromArmored(publicKey).getPublicKey(), new BcKeyFingerprintCalculator()))
            fingerprints.put(Key.sha256Fingerprint(k));
        return fingerprints.toString().getBytes(StandardCharsets.UTF_8);
    }

    static String updatePrivateKeyPassphrase(String privateKey, byte[] oldPass, byte[] newPass) throws Exception {
        return Crypto.newKeyFromArmored(privateKey).unlock(oldPass).lock(newPass).armor();
    }
}
