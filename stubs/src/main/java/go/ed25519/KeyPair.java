// Stand-in for the native library that the bindings load: an Ed25519 key pair on Bouncy Castle.
package go.ed25519;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.util.Arrays;

/** Every key pair, the zero value included, holds a fresh random pair. */
public class KeyPair {
    private final byte[] seed;
    private final byte[] pub;

    public KeyPair() {
        Ed25519PrivateKeyParameters k = new Ed25519PrivateKeyParameters(new SecureRandom());
        seed = k.getEncoded();
        pub = k.generatePublicKey().getEncoded();
    }

    public void clear() throws Exception { Arrays.fill(seed, (byte) 0); }
    public byte[] privateKeyBytes() throws Exception { return Arrays.concatenate(seed, pub); }
    public byte[] privateKeyPKIX() throws Exception { return Arrays.concatenate(Ed25519.privatePrefix, seed); }
    public String privateKeyPKIXBase64() throws Exception { return Base64.getEncoder().encodeToString(privateKeyPKIX()); }
    public String privateKeyPKIXPem() throws Exception { return pem("PRIVATE KEY", privateKeyPKIX()); }
    public byte[] publicKeyBytes() throws Exception { return pub.clone(); }
    public byte[] publicKeyPKIX() throws Exception { return Arrays.concatenate(Ed25519.publicPrefix, pub); }
    public String publicKeyPKIXBase64() throws Exception { return Base64.getEncoder().encodeToString(publicKeyPKIX()); }
    public String publicKeyPKIXPem() throws Exception { return pem("PUBLIC KEY", publicKeyPKIX()); }

    /** The X25519 private key of the pair: the clamped first half of SHA-512(seed). */
    public byte[] toX25519() throws Exception {
        byte[] x = Arrays.copyOf(MessageDigest.getInstance("SHA-512").digest(seed), 32);
        x[0] &= (byte) 248;
        x[31] = (byte) (x[31] & 127 | 64);
        return x;
    }

    public String toX25519Base64() throws Exception { return Base64.getEncoder().encodeToString(toX25519()); }

    private static String pem(String type, byte[] der) {
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(der)
                + "\n-----END " + type + "-----\n";
    }
}
