// Stand-in for the native library that the bindings load: Ed25519 key pairs and their PKIX prefixes.
package go.ed25519;

import org.bouncycastle.util.encoders.Hex;

public final class Ed25519 {
    private Ed25519() {}

    /** The RFC 8410 DER prefixes of a PKCS#8 private key (before the seed) and a SubjectPublicKeyInfo (before the key). */
    static byte[] privatePrefix = Hex.decode("302e020100300506032b657004220420");
    static byte[] publicPrefix = Hex.decode("302a300506032b6570032100");

    public static byte[] getEd25519PKIXPrivatePrefix() throws Exception { return privatePrefix.clone(); }
    public static byte[] getEd25519PKIXPublicPrefix() throws Exception { return publicPrefix.clone(); }
    public static KeyPair newKeyPair() throws Exception { return new KeyPair(); }
    public static void setEd25519PKIXPrivatePrefix(byte[] v) throws Exception { privatePrefix = v.clone(); }
    public static void setEd25519PKIXPublicPrefix(byte[] v) throws Exception { publicPrefix = v.clone(); }
}
