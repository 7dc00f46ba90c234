// Stand-in for the native library that the bindings load: a symmetric session key and the data packets it opens.
package go.crypto;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Base64;
import org.bouncycastle.bcpg.BCPGInputStream;
import org.bouncycastle.bcpg.SymmetricEncIntegrityPacket;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyUtils;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.CAST5Engine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.params.KeyParameter;

public class SessionKey {
    public boolean V6;
    public byte[] Key;
    public String Algo;

    /** The OpenPGP cipher of Algo; throws when Algo is unknown or Key's length does not fit it. */
    int cipher() throws Exception {
        int c = Engine.algo(Algo);
        if (Key == null || Key.length != SymmetricKeyUtils.getKeyLengthInOctets(c))
            throw new Exception("session key of the wrong length for " + Algo);
        return c;
    }

    /**
     * Whether this key opens the version 1 integrity-protected data packet that r reads, judged
     * from the quick-check bytes of its first block only; throws for any other packet.
     */
    public boolean quickCheck(Reader r) throws Exception {
        int c = cipher();
        if (!(new BCPGInputStream(Engine.in(r)).readPacket() instanceof SymmetricEncIntegrityPacket p) || p.getVersion() != 1)
            throw new Exception("not a version 1 integrity-protected data packet");
        BlockCipher e = switch (c) {
            case SymmetricKeyAlgorithmTags.CAST5 -> new CAST5Engine();
            case SymmetricKeyAlgorithmTags.TRIPLE_DES -> new DESedeEngine();
            default -> AESEngine.newInstance();
        };
        int bs = e.getBlockSize();
        byte[] in = p.getInputStream().readNBytes(bs + 2), out = new byte[bs];
        if (in.length < bs + 2) throw new Exception("data packet too short");
        // OpenPGP CFB with a zero IV: the prefix's last two bytes repeat right after it.
        e.init(true, new KeyParameter(Key));
        e.processBlock(new byte[bs], 0, out, 0);
        int x = out[bs - 2] ^ in[bs - 2], y = out[bs - 1] ^ in[bs - 1];
        e.processBlock(in, 0, out, 0);
        return (out[0] ^ in[bs]) == x && (out[1] ^ in[bs + 1]) == y;
    }

    public boolean clear() {
        Arrays.fill(Key, (byte) 0);
        return true;
    }

    public PlainMessage decrypt(byte[] dataPacket) throws Exception {
        return decryptAndVerifyWithContext(dataPacket, null, 0, null);
    }

    public PlainMessage decryptAndVerify(byte[] dataPacket, KeyRing verifyKeyRing, long verifyTime) throws Exception {
        return decryptAndVerifyWithContext(dataPacket, verifyKeyRing, verifyTime, null);
    }

    /** Throws a SignatureVerificationError.Failure when verifyKeyRing is given and the signature is missing or fails. */
    public PlainMessage decryptAndVerifyWithContext(byte[] dataPacket, KeyRing verifyKeyRing, long verifyTime, VerificationContext ctx) throws Exception {
        cipher();
        Engine.Decryption d = Engine.decrypt(new ByteArrayInputStream(dataPacket), null, this, null, verifyKeyRing, verifyTime, ctx);
        PlainMessage m = SessionKeys.read(d);
        SignatureVerificationError e = d.verify();
        // As in Messages, the Failure keeps the decrypted message, while through the library's
        // Java binding a failed check throws a plain Exception and the message is lost.
        if (e != null) throw new SignatureVerificationError.Failure(m, e);
        return m;
    }

    public PlainMessageReader decryptStream(Reader dataPacket, KeyRing verifyKeyRing, long verifyTime) throws Exception { return Streaming.decryptStream(this, dataPacket, verifyKeyRing, verifyTime); }
    public PlainMessageReader decryptStreamWithContext(Reader dataPacket, KeyRing verifyKeyRing, long verifyTime, VerificationContext ctx) throws Exception { return Streaming.decryptStreamWithContext(this, dataPacket, verifyKeyRing, verifyTime, ctx); }

    public byte[] encrypt(PlainMessage message) throws Exception {
        return SessionKeys.encrypt(message, null, null, this, null, null, false);
    }

    public byte[] encryptAndSign(PlainMessage message, KeyRing signKeyRing) throws Exception {
        return SessionKeys.encrypt(message, null, null, this, signKeyRing, null, false);
    }

    public byte[] encryptAndSignWithContext(PlainMessage message, KeyRing signKeyRing, SigningContext ctx) throws Exception {
        return SessionKeys.encrypt(message, null, null, this, signKeyRing, ctx, false);
    }

    public WriteCloser encryptStream(Writer ciphertextWriter, PlainMessageMetadata metadata, KeyRing signKeyRing) throws Exception { return Streaming.encryptStream(this, ciphertextWriter, metadata, signKeyRing); }
    public WriteCloser encryptStreamWithCompression(Writer ciphertextWriter, PlainMessageMetadata metadata, KeyRing signKeyRing) throws Exception { return Streaming.encryptStreamWithCompression(this, ciphertextWriter, metadata, signKeyRing); }
    public WriteCloser encryptStreamWithContext(Writer ciphertextWriter, PlainMessageMetadata metadata, KeyRing signKeyRing, SigningContext ctx) throws Exception { return Streaming.encryptStreamWithContext(this, ciphertextWriter, metadata, signKeyRing, ctx); }
    public WriteCloser encryptStreamWithContextAndCompression(Writer ciphertextWriter, PlainMessageMetadata metadata, KeyRing signKeyRing, SigningContext ctx) throws Exception { return Streaming.encryptStreamWithContextAndCompression(this, ciphertextWriter, metadata, signKeyRing, ctx); }

    public byte[] encryptWithCompression(PlainMessage message) throws Exception {
        return SessionKeys.encrypt(message, null, null, this, null, null, true);
    }

    public String getBase64Key() {
        return Base64.getEncoder().encodeToString(Key);
    }
}
