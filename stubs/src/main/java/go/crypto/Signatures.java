// Stand-in for the native library that the bindings load: detached and cleartext signatures.
package go.crypto;

import static go.constants.Constants.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider;

final class Signatures {
    private Signatures() {}

    /**
     * Judges a signature whose cryptographic check gave valid: null when valid, made at or before
     * verifyTime (0: no time check) and matching ctx (null: no context check); else the
     * SignatureVerificationError (SIGNATURE_FAILED, or SIGNATURE_BAD_CONTEXT) with a clear Message.
     */
    static SignatureVerificationError judge(org.bouncycastle.openpgp.PGPSignature sig, boolean valid, long verifyTime, VerificationContext ctx) throws Exception {
        if (!valid) return error(SIGNATURE_FAILED, "signature does not match the data");
        if (verifyTime != 0 && sig.getCreationTime().getTime() / 1000 > verifyTime)
            return error(SIGNATURE_FAILED, "signature was made after the verification time");
        String bad = ctx == null ? null : ctx.check(sig);
        return bad == null ? null : error(SIGNATURE_BAD_CONTEXT, bad);
    }

    private static SignatureVerificationError error(long status, String message) {
        SignatureVerificationError e = new SignatureVerificationError();
        e.Status = status;
        e.Message = message;
        return e;
    }

    static org.bouncycastle.openpgp.PGPSignature parse(byte[] data) throws Exception {
        if (new BcPGPObjectFactory(data).nextObject() instanceof PGPSignatureList l && !l.isEmpty()) return l.get(0);
        throw new Exception("not an OpenPGP signature");
    }

    /** Signs data with ring's signing key (type: binary or canonical text), adding ctx's notation when not null. */
    private static PGPSignature sign(KeyRing ring, InputStream data, int type, SigningContext ctx) throws Exception {
        if (ring.keys.isEmpty()) throw new Exception("no key to sign with");
        PGPPrivateKey priv = ring.keys.get(0).signingKey();
        PGPPublicKey pub = ring.publicKey(priv.getKeyID());
        PGPSignatureGenerator g = new PGPSignatureGenerator(new BcPGPContentSignerBuilder(pub.getAlgorithm(), HashAlgorithmTags.SHA512), pub);
        PGPSignatureSubpacketGenerator hashed = new PGPSignatureSubpacketGenerator();
        hashed.setSignatureCreationTime(new Date(Crypto.getUnixTime() * 1000));
        hashed.setIssuerFingerprint(false, pub);
        if (ctx != null) ctx.addTo(hashed);
        g.init(type, priv);
        g.setHashedSubpackets(hashed.generate());
        g.update(data.readAllBytes());
        PGPSignature s = new PGPSignature();
        s.Data = g.generate().getEncoded();
        return s;
    }

    private static PGPSignature sign(KeyRing ring, PlainMessage message, SigningContext ctx) throws Exception {
        return sign(ring, new ByteArrayInputStream(message.Data), message.TextType
                ? org.bouncycastle.openpgp.PGPSignature.CANONICAL_TEXT_DOCUMENT : org.bouncycastle.openpgp.PGPSignature.BINARY_DOCUMENT, ctx);
    }

    /** Verifies signature over data with a key of ring; returns it, or throws the verification error. */
    private static org.bouncycastle.openpgp.PGPSignature verify(KeyRing ring, InputStream data, byte[] signature, long verifyTime, VerificationContext ctx) throws Exception {
        org.bouncycastle.openpgp.PGPSignature sig = parse(signature);
        PGPPublicKey key = ring.publicKey(sig.getKeyID());
        SignatureVerificationError e;
        if (key == null) {
            e = error(SIGNATURE_NO_VERIFIER, "no key of the ring made the signature");
        } else {
            sig.init(new BcPGPContentVerifierBuilderProvider(), key);
            sig.update(data.readAllBytes());
            e = judge(sig, sig.verify(), verifyTime, ctx);
        }
        if (e != null) throw new Exception(e.error());
        return sig;
    }

    private static byte[] decrypt(PGPMessage encrypted, KeyRing decryptionKeyRing) throws Exception {
        return Engine.decrypt(new ByteArrayInputStream(encrypted.Data), decryptionKeyRing, null, null, null, 0, null).data.readAllBytes();
    }

    private static PGPMessage encrypt(PGPSignature signature, KeyRing encryptionKeyRing) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (OutputStream w = Engine.encrypt(out, encryptionKeyRing, null, null, null, null, null, false)) {
            w.write(signature.Data);
        }
        PGPMessage m = new PGPMessage();
        m.Data = out.toByteArray();
        return m;
    }

    static long getVerifiedSignatureTimestamp(KeyRing self, PlainMessage message, PGPSignature signature, long verifyTime) throws Exception {
        return getVerifiedSignatureTimestampWithContext(self, message, signature, verifyTime, null);
    }

    static long getVerifiedSignatureTimestampWithContext(KeyRing self, PlainMessage message, PGPSignature signature, long verifyTime, VerificationContext verificationContext) throws Exception {
        return verify(self, new ByteArrayInputStream(message.Data), signature.Data, verifyTime, verificationContext).getCreationTime().getTime() / 1000;
    }

    static PGPSignature signDetached(KeyRing self, PlainMessage message) throws Exception {
        return sign(self, message, null);
    }

    static PGPMessage signDetachedEncrypted(KeyRing self, PlainMessage message, KeyRing encryptionKeyRing) throws Exception {
        return encrypt(sign(self, message, null), encryptionKeyRing);
    }

    static PGPMessage signDetachedEncryptedStream(KeyRing self, Reader plainData, KeyRing encryptionKeyRing) throws Exception {
        return encrypt(signDetachedStream(self, plainData), encryptionKeyRing);
    }

    static PGPSignature signDetachedStream(KeyRing self, Reader plainData) throws Exception {
        return signDetachedStreamWithContext(self, plainData, null);
    }

    static PGPSignature signDetachedStreamWithContext(KeyRing self, Reader plainDataReader, SigningContext ctx) throws Exception {
        return sign(self, Engine.in(plainDataReader), org.bouncycastle.openpgp.PGPSignature.BINARY_DOCUMENT, ctx);
    }

    static PGPSignature signDetachedWithContext(KeyRing self, PlainMessage message, SigningContext ctx) throws Exception {
        return sign(self, message, ctx);
    }

    static void verifyDetached(KeyRing self, PlainMessage message, PGPSignature signature, long verifyTime) throws Exception {
        verifyDetachedWithContext(self, message, signature, verifyTime, null);
    }

    static void verifyDetachedEncrypted(KeyRing self, PlainMessage message, PGPMessage encryptedSignature, KeyRing decryptionKeyRing, long verifyTime) throws Exception {
        verify(self, new ByteArrayInputStream(message.Data), decrypt(encryptedSignature, decryptionKeyRing), verifyTime, null);
    }

    static void verifyDetachedEncryptedStream(KeyRing self, Reader plainData, PGPMessage signatureMessage, KeyRing decryptionKeyRing, long verifyTime) throws Exception {
        verify(self, Engine.in(plainData), decrypt(signatureMessage, decryptionKeyRing), verifyTime, null);
    }

    static void verifyDetachedStream(KeyRing self, Reader plainData, PGPSignature signature, long verifyTime) throws Exception {
        verifyDetachedStreamWithContext(self, plainData, signature, verifyTime, null);
    }

    static void verifyDetachedStreamWithContext(KeyRing self, Reader plainDataReader, PGPSignature signature, long verifyTime, VerificationContext verificationContext) throws Exception {
        verify(self, Engine.in(plainDataReader), signature.Data, verifyTime, verificationContext);
    }

    static void verifyDetachedWithContext(KeyRing self, PlainMessage message, PGPSignature signature, long verifyTime, VerificationContext verificationContext) throws Exception {
        verify(self, new ByteArrayInputStream(message.Data), signature.Data, verifyTime, verificationContext);
    }

    static ClearTextMessage newClearTextMessage(byte[] data, byte[] signature) throws Exception {
        ClearTextMessage m = new ClearTextMessage();
        m.Data = data;
        m.Signature = signature;
        return m;
    }

    static ClearTextMessage newClearTextMessageFromArmored(String armored) throws Exception {
        ArmoredInputStream in = new ArmoredInputStream(new ByteArrayInputStream(armored.getBytes(StandardCharsets.UTF_8)));
        if (!in.isClearText()) throw new Exception("not a cleartext-signed message");
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int c; in.isClearText() && (c = in.read()) >= 0; ) text.write(c);
        // The text ends before the line break that precedes the signature's armor header.
        String t = text.toString(StandardCharsets.UTF_8);
        t = t.substring(0, t.lastIndexOf('\n')).replaceFirst("\r$", "");
        return newClearTextMessage(t.getBytes(StandardCharsets.UTF_8), in.readAllBytes());
    }

    static PGPSignature newPGPSignature(byte[] data) throws Exception {
        PGPSignature s = new PGPSignature();
        s.Data = data;
        return s;
    }

    static PGPSignature newPGPSignatureFromArmored(String signatureArmored) throws Exception {
        return newPGPSignature(go.armor.Armor.unarmor(signatureArmored));
    }
}
