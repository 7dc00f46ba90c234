// Stand-in for the native library that the bindings load: an OpenPGP key on Bouncy Castle.
package go.crypto;

import go.armor.Armor;
import go.constants.Constants;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags;
import org.bouncycastle.bcpg.SignatureSubpacketTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.bcpg.sig.KeyFlags;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.operator.PBESecretKeyEncryptor;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.util.encoders.Hex;

/** An OpenPGP key: its public certificate and, for a private key, its secret keys. */
public class Key {
    private static final int ENCRYPT = KeyFlags.ENCRYPT_COMMS | KeyFlags.ENCRYPT_STORAGE;

    PGPPublicKeyRing publicRing;
    /** Null for a public key; unlocked when its secret keys are not protected by a passphrase. */
    PGPSecretKeyRing secretRing;

    Key(PGPPublicKeyRing publicRing, PGPSecretKeyRing secretRing) {
        this.publicRing = publicRing;
        this.secretRing = secretRing;
    }

    /** The key that messages to this key are encrypted to: a valid encryption subkey, else the primary; null if none. */
    PGPPublicKey encryptionKey() {
        return pick(ENCRYPT);
    }

    /** The private key of the (sub)key with this key ID, from an unlocked secret ring; null if absent. */
    PGPPrivateKey privateKey(long keyID) throws Exception {
        PGPSecretKey s = secretRing == null ? null : secretRing.getSecretKey(keyID);
        if (s == null || s.isPrivateKeyEmpty()) return null;
        if (s.getKeyEncryptionAlgorithm() != SymmetricKeyAlgorithmTags.NULL) throw new Exception("private key is locked");
        return s.extractPrivateKey(null);
    }

    /** The private key that signs: a valid signing subkey, else the primary; throws if locked or public. */
    PGPPrivateKey signingKey() throws Exception {
        PGPPublicKey k = pick(KeyFlags.SIGN_DATA);
        PGPPrivateKey p = k == null ? null : privateKey(k.getKeyID());
        if (p == null) throw new Exception("no private signing key");
        return p;
    }

    /** Of a valid primary: its newest valid subkey with one of these flags, else the primary if it has one. */
    private PGPPublicKey pick(int flags) {
        PGPPublicKey primary = publicRing.getPublicKey(), best = null;
        if (!valid(primary)) return null;
        for (PGPPublicKey k : publicRing)
            if (k != primary && valid(k) && (flags(k) & flags) != 0
                    && (best == null || k.getCreationTime().after(best.getCreationTime()))) best = k;
        return best == null && (flags(primary) & flags) != 0 ? primary : best;
    }

    private static boolean valid(PGPPublicKey k) {
        return !k.hasRevocation() && !expired(k);
    }

    /** Not valid at the library clock: created later, or past its lifetime. */
    private static boolean expired(PGPPublicKey k) {
        long now = Keys.getUnixTime(), created = k.getCreationTime().getTime() / 1000;
        return now < created || k.getValidSeconds() > 0 && now >= created + k.getValidSeconds();
    }

    /** The key flags of k's newest self-signature that has them; else what its algorithm can do. */
    private int flags(PGPPublicKey k) {
        PGPSignature latest = null;
        for (Iterator<PGPSignature> it = k.getSignatures(); it.hasNext();) {
            PGPSignature s = it.next();
            if (s.getKeyID() == publicRing.getPublicKey().getKeyID() && s.getHashedSubPackets() != null
                    && s.getHashedSubPackets().hasSubpacket(SignatureSubpacketTags.KEY_FLAGS)
                    && (latest == null || s.getCreationTime().after(latest.getCreationTime()))) latest = s;
        }
        if (latest != null) return latest.getHashedSubPackets().getKeyFlags();
        boolean sign = !k.isEncryptionKey() || k.getAlgorithm() == PublicKeyAlgorithmTags.RSA_GENERAL;
        return (k.isEncryptionKey() ? ENCRYPT : 0) | (sign ? KeyFlags.SIGN_DATA : 0);
    }

    /** Hex SHA-256 over the input of the v4 fingerprint: 0x99, two-octet length, public key packet body. */
    public static String sha256Fingerprint(PGPPublicKey k) throws Exception {
        byte[] body = k.getPublicKeyPacket().getEncodedContents();
        MessageDigest d = MessageDigest.getInstance("SHA-256");
        d.update(new byte[] {(byte) 0x99, (byte) (body.length >> 8), (byte) body.length});
        return Hex.toHexString(d.digest(body));
    }

    private boolean locked() throws Exception {
        if (secretRing == null) throw new Exception("a public key cannot be locked or unlocked");
        for (PGPSecretKey s : secretRing)
            if (!s.isPrivateKeyEmpty() && s.getKeyEncryptionAlgorithm() != SymmetricKeyAlgorithmTags.NULL) return true;
        return false;
    }

    public String armor() throws Exception {
        return armorWithCustomHeaders(Constants.ArmorHeaderComment, Constants.ArmorHeaderVersion);
    }

    public String armorWithCustomHeaders(String comment, String version) throws Exception {
        return Armor.armorWithTypeAndCustomHeaders(serialize(),
                secretRing != null ? Constants.PrivateKeyHeader : Constants.PublicKeyHeader, comment, version);
    }

    public boolean canEncrypt() {
        return encryptionKey() != null;
    }

    public boolean canVerify() {
        return pick(KeyFlags.SIGN_DATA) != null;
    }

    /** Verifies the self-signatures: user ID certifications and subkey bindings. */
    public boolean check() throws Exception {
        PGPPublicKey primary = publicRing.getPublicKey();
        BcPGPContentVerifierBuilderProvider verifier = new BcPGPContentVerifierBuilderProvider();
        for (Iterator<byte[]> ids = primary.getRawUserIDs(); ids.hasNext();) {
            byte[] id = ids.next();
            for (Iterator<PGPSignature> it = primary.getSignaturesForID(id); it.hasNext();) {
                PGPSignature s = it.next();
                if (s.getKeyID() != primary.getKeyID()) continue;
                s.init(verifier, primary);
                if (!s.verifyCertification(id, primary)) return false;
            }
        }
        for (PGPPublicKey k : publicRing)
            for (Iterator<PGPSignature> it = k.getSignaturesOfType(PGPSignature.SUBKEY_BINDING); it.hasNext();) {
                PGPSignature s = it.next();
                s.init(verifier, primary);
                if (!s.verifyCertification(primary, k)) return false;
            }
        return true;
    }

    /** Drops the secret keys, so the key can no longer decrypt or sign; true if there were any. */
    public boolean clearPrivateParams() {
        boolean had = secretRing != null;
        secretRing = null;
        return had;
    }

    public Key copy() throws Exception {
        return Keys.newKey(serialize());
    }

    public String getArmoredPublicKey() throws Exception {
        return getArmoredPublicKeyWithCustomHeaders(Constants.ArmorHeaderComment, Constants.ArmorHeaderVersion);
    }

    public String getArmoredPublicKeyWithCustomHeaders(String comment, String version) throws Exception {
        return Armor.armorWithTypeAndCustomHeaders(getPublicKey(), Constants.PublicKeyHeader, comment, version);
    }

    public String getFingerprint() {
        return Hex.toHexString(publicRing.getPublicKey().getFingerprint());
    }

    public String getHexKeyID() {
        return String.format("%016x", publicRing.getPublicKey().getKeyID());
    }

    public byte[] getPublicKey() throws Exception {
        return publicRing.getEncoded();
    }

    public String getSHA256Fingerprint() throws Exception {
        return sha256Fingerprint(publicRing.getPublicKey());
    }

    public boolean isExpired() {
        return expired(publicRing.getPublicKey());
    }

    /** True when a subkey carries the forwarding flag 0x40 in its first key-flags octet. */
    public boolean isForwardingKey() {
        for (PGPPublicKey k : publicRing)
            if (!k.isMasterKey() && (flags(k) & 0x40) != 0) return true;
        return false;
    }

    public boolean isLocked() throws Exception {
        return locked();
    }

    public boolean isPrivate() {
        return secretRing != null;
    }

    public boolean isRevoked() {
        return publicRing.getPublicKey().hasRevocation();
    }

    public boolean isUnlocked() throws Exception {
        return !locked();
    }

    /** A copy locked with the passphrase: AES-256, iterated and salted S2K with SHA-256, SHA-1 check. */
    public Key lock(byte[] passphrase) throws Exception {
        if (locked()) throw new Exception("key is already locked");
        BcPGPDigestCalculatorProvider digests = new BcPGPDigestCalculatorProvider();
        PBESecretKeyEncryptor encryptor = new BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256,
                digests.get(HashAlgorithmTags.SHA256), 0x60).build(Engine.chars(passphrase));
        List<PGPSecretKey> keys = new ArrayList<>();
        for (PGPSecretKey s : secretRing) keys.add(PGPSecretKey.copyWithNewPassword(s, null, encryptor, digests.get(HashAlgorithmTags.SHA1)));
        return new Key(publicRing, new PGPSecretKeyRing(keys));
    }

    public void printFingerprints() {
        for (PGPPublicKey k : publicRing)
            System.out.println((k.isMasterKey() ? "PrimaryKey: " : "SubKey: ") + Hex.toHexString(k.getFingerprint()));
    }

    public byte[] serialize() throws Exception {
        return secretRing != null ? secretRing.getEncoded() : publicRing.getEncoded();
    }

    public Key toPublic() {
        return new Key(publicRing, null);
    }

    public Key unlock(byte[] passphrase) throws Exception {
        locked();
        try {
            return new Key(publicRing, PGPSecretKeyRing.copyWithNewPassword(secretRing,
                    new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider()).build(Engine.chars(passphrase)), null));
        } catch (PGPException e) {
            throw new Exception("cannot unlock key: wrong passphrase (" + e.getMessage() + ")");
        }
    }
}
