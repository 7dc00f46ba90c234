// Stand-in for the native library that the bindings load: the message engine (encrypt, decrypt, split).
package go.crypto;

import go.constants.Constants;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Date;
import org.bouncycastle.bcpg.BCPGInputStream;
import org.bouncycastle.bcpg.CompressionAlgorithmTags;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.openpgp.*;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory;
import org.bouncycastle.openpgp.operator.bc.*;

/** The message engine that every encrypting and decrypting call of the package goes through. */
final class Engine {
    private Engine() {}

    /** The caller's Reader as an InputStream (a Reader ends with an Exception whose message is EOF). */
    static InputStream in(Reader r) {
        return new InputStream() {
            public int read() throws IOException {
                byte[] b = new byte[1];
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                byte[] buf = new byte[len];
                long n;
                try {
                    n = r.read(buf);
                } catch (Exception e) {
                    if ("EOF".equals(e.getMessage())) return -1;
                    throw new IOException(e.getMessage(), e);
                }
                System.arraycopy(buf, 0, b, off, (int) n);
                return (int) n;
            }
        };
    }

    /** The caller's Writer as an OutputStream. */
    static OutputStream out(Writer w) {
        return new OutputStream() {
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                try {
                    w.write(java.util.Arrays.copyOfRange(b, off, off + len));
                } catch (Exception e) {
                    throw new IOException(e.getMessage(), e);
                }
            }
        };
    }

    /**
     * Starts an encrypted message written to out: one key packet for each recipient's encryption
     * key (none when recipients is null), one for the password when it is not null, then the
     * integrity-protected data packet, under sk (a new AES-256 session key when sk is null).
     * Returns the stream that takes the plain data; closing it ends the message (out stays open).
     * meta gives the literal data's binary flag, file name and time (null: binary, "", 0).
     * When signer is not null the data is signed with its signing key (one-pass signature), with
     * ctx's notation when ctx is not null. compress: ZLIB at level 6.
     */
    static OutputStream encrypt(OutputStream out, KeyRing recipients, byte[] password, SessionKey sk,
            PlainMessageMetadata meta, KeyRing signer, SigningContext ctx, boolean compress) throws Exception {
        // The generator's first draw from the builder's random after its construction is the session key: give it sk's.
        byte[][] given = {null};
        SecureRandom rand = new SecureRandom() {
            public void nextBytes(byte[] b) {
                if (given[0] == null) super.nextBytes(b);
                else System.arraycopy(given[0], 0, b, 0, b.length);
                given[0] = null;
            }
        };
        PGPEncryptedDataGenerator gen = new PGPEncryptedDataGenerator(new BcPGPDataEncryptorBuilder(
                sk == null ? SymmetricKeyAlgorithmTags.AES_256 : algo(sk.Algo)).setWithIntegrityPacket(true).setSecureRandom(rand));
        if (sk != null) given[0] = sk.Key;
        if (recipients != null) {
            for (Key k : recipients.keys) {
                PGPPublicKey pub = k.encryptionKey();
                if (pub == null) throw new Exception("key " + k.getHexKeyID() + " cannot encrypt");
                gen.addMethod(new BcPublicKeyKeyEncryptionMethodGenerator(pub));
            }
        }
        if (password != null) gen.addMethod(new BcPBEKeyEncryptionMethodGenerator(chars(password)));
        if (recipients == null && password == null) {
            // BC needs a key packet: make a throwaway one and drop it.
            gen.addMethod(new BcPBEKeyEncryptionMethodGenerator(new char[] {'-'}));
            out = splitter(OutputStream.nullOutputStream(), out);
        }
        OutputStream enc = gen.open(out, new byte[1 << 16]);
        OutputStream inner = compress
                ? new PGPCompressedDataGenerator(CompressionAlgorithmTags.ZLIB, (int) Constants.DefaultCompressionLevel).open(enc)
                : enc;
        boolean binary = meta == null || meta.IsBinary;
        PGPSignatureGenerator sg = null;
        if (signer != null) {
            PGPPrivateKey pk = signer.keys.get(0).signingKey();
            PGPPublicKey pub = signer.publicKey(pk.getKeyID());
            sg = new PGPSignatureGenerator(new BcPGPContentSignerBuilder(pub.getAlgorithm(), HashAlgorithmTags.SHA512), pub);
            sg.init(binary ? PGPSignature.BINARY_DOCUMENT : PGPSignature.CANONICAL_TEXT_DOCUMENT, pk);
            PGPSignatureSubpacketGenerator hashed = new PGPSignatureSubpacketGenerator();
            hashed.setSignatureCreationTime(new Date(Keys.getUnixTime() * 1000));
            hashed.setIssuerFingerprint(false, pub);
            if (ctx != null) ctx.addTo(hashed);
            sg.setHashedSubpackets(hashed.generate());
            sg.generateOnePassVersion(false).encode(inner);
        }
        OutputStream lit = new PGPLiteralDataGenerator().open(inner, binary ? PGPLiteralData.BINARY : PGPLiteralData.UTF8,
                meta == null || meta.Filename == null ? "" : meta.Filename, new Date(meta == null ? 0 : meta.ModTime * 1000), new byte[1 << 16]);
        PGPSignatureGenerator signing = sg;
        return new OutputStream() {
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                lit.write(b, off, len);
                if (signing != null) signing.update(b, off, len);
            }

            public void close() throws IOException {
                lit.close();
                try {
                    if (signing != null) signing.generate().encode(inner);
                } catch (PGPException e) {
                    throw new IOException("error in signing: " + e.getMessage(), e);
                }
                inner.close();
                if (compress) enc.close();
            }
        };
    }

    /**
     * Opens an encrypted message read from in (key packets, if any, then the data packet). The
     * session key is sk when it is not null, else one that a private key of decryptionRing or the
     * password opens from a key packet. Throws when none opens it.
     */
    static Decryption decrypt(InputStream in, KeyRing decryptionRing, SessionKey sk, byte[] password,
            KeyRing verifyRing, long verifyTime, VerificationContext ctx) throws Exception {
        PGPEncryptedDataList list = new PGPEncryptedDataList(BCPGInputStream.wrap(in));
        PGPSessionKey key = sk == null ? null : new PGPSessionKey(algo(sk.Algo), sk.Key);
        for (PGPEncryptedData ed : list) {
            try {
                if (key == null && ed instanceof PGPPublicKeyEncryptedData p && decryptionRing != null) {
                    for (Key k : decryptionRing.keys) {
                        PGPPrivateKey pk = k.privateKey(p.getKeyID());
                        if (pk != null && key == null) key = p.getSessionKey(new BcPublicKeyDataDecryptorFactory(pk));
                    }
                } else if (key == null && ed instanceof PGPPBEEncryptedData p && password != null) {
                    key = p.getSessionKey(new BcPBEDataDecryptorFactory(chars(password), new BcPGPDigestCalculatorProvider()));
                }
            } catch (PGPException e) {
                // this key packet does not open with what we have: try the next
            }
        }
        if (key == null) throw new Exception("unable to decrypt message: no key opens it");
        PGPSessionKeyEncryptedData encrypted = list.extractSessionKeyEncryptedData();
        Decryption d = new Decryption();
        d.sessionKey = new SessionKey();
        d.sessionKey.Key = key.getKey();
        d.sessionKey.Algo = algoName(key.getAlgorithm());
        d.verifyRing = verifyRing;
        d.verifyTime = verifyTime;
        d.ctx = ctx;
        JcaPGPObjectFactory f;
        Object o;
        try {
            f = new JcaPGPObjectFactory(encrypted.getDataStream(new BcSessionKeyDataDecryptorFactory(key)));
            o = f.nextObject();
            if (o instanceof PGPCompressedData c) o = (f = new JcaPGPObjectFactory(c.getDataStream())).nextObject();
            if (o instanceof PGPOnePassSignatureList ops) {
                for (PGPOnePassSignature s : ops) {
                    PGPPublicKey pub = verifyRing == null || d.ops != null ? null : verifyRing.publicKey(s.getKeyID());
                    if (pub != null) {
                        s.init(new BcPGPContentVerifierBuilderProvider(), pub);
                        d.ops = s;
                    }
                }
                o = f.nextObject();
            }
        } catch (PGPException | IOException e) {
            throw new Exception("unable to decrypt message: " + e.getMessage(), e);
        }
        if (!(o instanceof PGPLiteralData lit)) throw new Exception("no literal data in message");
        d.metadata = new PlainMessageMetadata();
        d.metadata.IsBinary = lit.getFormat() == PGPLiteralData.BINARY;
        d.metadata.Filename = lit.getFileName();
        d.metadata.ModTime = lit.getModificationTime().getTime() / 1000;
        InputStream body = lit.getInputStream();
        JcaPGPObjectFactory rest = f;
        d.data = new InputStream() {
            boolean ended;

            public int read() throws IOException {
                byte[] b = new byte[1];
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                int n = body.read(b, off, len);
                if (n > 0 && d.ops != null) d.ops.update(b, off, n);
                if (n < 0 && !ended) {
                    // the end of the literal data: read the signatures, then check the integrity of the whole
                    ended = true;
                    for (Object s; (s = rest.nextObject()) != null; ) if (s instanceof PGPSignatureList l) d.sigs = l;
                    try {
                        if (!encrypted.verify()) throw new IOException("message integrity check failed");
                    } catch (PGPException e) {
                        throw new IOException("message integrity check failed: " + e.getMessage(), e);
                    }
                }
                return n;
            }
        };
        return d;
    }

    /** An OutputStream that sends each whole key packet (tags 1 and 3) to keyPackets and every other packet to data. */
    static OutputStream splitter(OutputStream keyPackets, OutputStream data) {
        return new OutputStream() {
            OutputStream to;
            final byte[] head = new byte[6];
            int n;
            long left; // body bytes left in the current chunk; -1: the rest of the stream
            boolean old, more; // old-format header; another partial chunk follows

            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                while (len > 0) {
                    if (left != 0) {
                        int k = left < 0 ? len : (int) Math.min(left, len);
                        to.write(b, off, k);
                        off += k;
                        len -= k;
                        if (left > 0) left -= k;
                        continue;
                    }
                    int c = (head[n++] = b[off++]) & 0xff;
                    len--;
                    if (n == 1 && !more) {
                        old = (c & 0x40) == 0;
                        int tag = old ? (c >> 2) & 0xf : c & 0x3f;
                        to = tag == 1 || tag == 3 ? keyPackets : data;
                        if (old && (c & 3) == 3) {
                            to.write(c);
                            n = 0;
                            left = -1;
                        }
                        continue;
                    }
                    int s = more ? 0 : 1, f = head[s] & 0xff;
                    int need = old ? s + (1 << (head[0] & 3)) : f < 192 ? s + 1 : f < 224 ? s + 2 : f == 255 ? s + 5 : s + 1;
                    if (n < need) continue;
                    long l = 0;
                    if (old || f == 255) for (int i = old ? s : s + 1; i < need; i++) l = l << 8 | head[i] & 0xff;
                    else l = f < 192 ? f : f < 224 ? ((f - 192) << 8) + (head[s + 1] & 0xff) + 192 : 1L << (f & 0x1f);
                    more = !old && f >= 224 && f < 255;
                    to.write(head, 0, n);
                    n = 0;
                    left = l;
                }
            }
        };
    }

    static int algo(String name) throws Exception {
        return switch (name) {
            case Constants.AES128 -> SymmetricKeyAlgorithmTags.AES_128;
            case Constants.AES192 -> SymmetricKeyAlgorithmTags.AES_192;
            case Constants.AES256 -> SymmetricKeyAlgorithmTags.AES_256;
            case Constants.CAST5 -> SymmetricKeyAlgorithmTags.CAST5;
            case Constants.ThreeDES, Constants.TripleDES -> SymmetricKeyAlgorithmTags.TRIPLE_DES;
            default -> throw new Exception("unsupported cipher: " + name);
        };
    }

    static String algoName(int algo) throws Exception {
        return switch (algo) {
            case SymmetricKeyAlgorithmTags.AES_128 -> Constants.AES128;
            case SymmetricKeyAlgorithmTags.AES_192 -> Constants.AES192;
            case SymmetricKeyAlgorithmTags.AES_256 -> Constants.AES256;
            case SymmetricKeyAlgorithmTags.CAST5 -> Constants.CAST5;
            case SymmetricKeyAlgorithmTags.TRIPLE_DES -> Constants.ThreeDES;
            default -> throw new Exception("unsupported cipher: " + algo);
        };
    }

    static char[] chars(byte[] password) {
        return new String(password, StandardCharsets.UTF_8).toCharArray();
    }

    /** An opened message: its literal data, its metadata, and the signature check. */
    static final class Decryption {
        /** The literal data; reading it to the end makes the signature check possible. */
        InputStream data;
        PlainMessageMetadata metadata;
        SessionKey sessionKey;
        KeyRing verifyRing;
        long verifyTime;
        VerificationContext ctx;
        /** The one-pass signature made by a key of verifyRing; null if none. */
        PGPOnePassSignature ops;
        PGPSignatureList sigs;
        Boolean valid;

        /**
         * After data was read to the end: null when verifyRing was null or the signature is good
         * (and matches the VerificationContext), else the SignatureVerificationError.
         */
        SignatureVerificationError verify() throws Exception {
            if (verifyRing == null) return null;
            if (sigs == null) return new SignatureVerificationError(Constants.SIGNATURE_NOT_SIGNED, "Missing signature", null);
            for (PGPSignature s : sigs) {
                if (ops == null || s.getKeyID() != ops.getKeyID()) continue;
                if (valid == null) valid = ops.verify(s); // a second ops.verify would see an emptied digest
                return Signatures.judge(s, valid, verifyTime, ctx);
            }
            return new SignatureVerificationError(Constants.SIGNATURE_NO_VERIFIER, "No matching signature", null);
        }
    }
}
