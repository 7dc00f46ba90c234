// Stand-in for the native library that the bindings load: session keys, key packets, passwords, split messages, attachments.
package go.crypto;

import go.constants.Constants;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import org.bouncycastle.bcpg.SymmetricKeyUtils;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPPBEEncryptedData;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPSessionKey;
import org.bouncycastle.openpgp.operator.bc.BcPBEDataDecryptorFactory;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory;
import org.bouncycastle.util.Arrays;

final class SessionKeys {
    private SessionKeys() {}

    private static final SecureRandom RANDOM = new SecureRandom();

    static SessionKey sessionKey(byte[] key, String algo) {
        SessionKey sk = new SessionKey();
        sk.Key = key;
        sk.Algo = algo;
        return sk;
    }

    static PlainMessageMetadata meta(boolean binary, String filename) throws Exception {
        return Streaming.newPlainMessageMetadata(binary, filename, Crypto.getUnixTime());
    }

    /** The message m encrypted: key packets for recipients and the password, then the data packet under sk. */
    static byte[] encrypt(PlainMessage m, KeyRing recipients, byte[] password, SessionKey sk, KeyRing signer,
            SigningContext ctx, boolean compress) throws Exception {
        if (sk != null) sk.cipher();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (OutputStream w = Engine.encrypt(out, recipients, password, sk, meta(!m.TextType, m.Filename), signer, ctx, compress)) {
            w.write(m.Data);
        }
        return out.toByteArray();
    }

    /** The opened message d, read to its end. */
    static PlainMessage read(Engine.Decryption d) throws Exception {
        PlainMessage m = new PlainMessage();
        m.Data = d.data.readAllBytes();
        m.TextType = !d.metadata.IsBinary;
        m.Filename = d.metadata.Filename;
        return m;
    }

    /** Opens message (key packets and data packet) with a private key of ring or the password. */
    static PlainMessage decrypt(byte[] message, KeyRing ring, byte[] password) throws Exception {
        return read(Engine.decrypt(new ByteArrayInputStream(message), ring, null, password, null, 0, null));
    }

    /** The key packets that carry sk to the recipients' keys or the password. */
    static byte[] keyPackets(SessionKey sk, KeyRing recipients, byte[] password) throws Exception {
        sk.cipher();
        ByteArrayOutputStream keys = new ByteArrayOutputStream();
        try (OutputStream split = Engine.splitter(keys, OutputStream.nullOutputStream())) {
            Engine.encrypt(split, recipients, password, sk, null, null, null, false).close();
        }
        return keys.toByteArray();
    }

    /** The key packets of keyPacket (an empty data packet is put after them for the parser). */
    static PGPEncryptedDataList keyPacketList(byte[] keyPacket) throws Exception {
        return new PGPEncryptedDataList(Arrays.concatenate(keyPacket, new byte[] {(byte) 0xd2, 1, 1}));
    }

    static SessionKey sessionKey(PGPSessionKey key) throws Exception {
        SessionKey sk = sessionKey(key.getKey(), Engine.algoName(key.getAlgorithm()));
        sk.cipher();
        return sk;
    }

    /** Starts an attachment encrypted to ring, its data packet written to data. */
    static AttachmentProcessor processor(KeyRing ring, String filename, boolean binary, OutputStream data) throws Exception {
        AttachmentProcessor p = new AttachmentProcessor();
        p.data = data;
        p.split = Engine.splitter(p.keys, data);
        p.plain = Engine.encrypt(p.split, ring, null, null, meta(binary, filename), null, null, false);
        return p;
    }

    static PlainMessage decryptAttachment(KeyRing self, PGPSplitMessage message) throws Exception {
        return decrypt(message.getBinary(), self, null);
    }

    static SessionKey decryptSessionKey(KeyRing self, byte[] keyPacket) throws Exception {
        for (PGPEncryptedData ed : keyPacketList(keyPacket)) {
            if (!(ed instanceof PGPPublicKeyEncryptedData pk)) continue;
            for (Key k : self.keys) {
                PGPPrivateKey priv = k.privateKey(pk.getKeyID());
                if (priv != null) return sessionKey(pk.getSessionKey(new BcPublicKeyDataDecryptorFactory(priv)));
            }
        }
        throw new Exception("no key of the ring opens the key packet");
    }

    static PGPSplitMessage encryptAttachment(KeyRing self, PlainMessage file, String fileName) throws Exception {
        AttachmentProcessor p = processor(self, fileName, !file.TextType, new ByteArrayOutputStream());
        p.process(file.Data);
        return p.finish();
    }

    static byte[] encryptSessionKey(KeyRing self, SessionKey sessionKey) throws Exception {
        return keyPackets(sessionKey, self, null);
    }

    static AttachmentProcessor newLowMemoryAttachmentProcessor(KeyRing self, long estimatedSize, String filename) throws Exception {
        // estimatedSize is ignored in this stub, while the library takes it as a hint for the size
        // of its data buffer.
        return processor(self, filename, true, new ByteArrayOutputStream());
    }

    static ManualAttachmentProcessor newManualAttachmentProcessor(KeyRing self, long estimatedSize, String filename, byte[] dataBuffer) throws Exception {
        ManualAttachmentProcessor m = new ManualAttachmentProcessor();
        m.buffer = dataBuffer;
        m.processor = processor(self, filename, true, m.sink());
        return m;
    }

    static PlainMessage decryptMessageWithPassword(PGPMessage encryptedMessage, byte[] password) throws Exception {
        return decrypt(encryptedMessage.Data, null, password);
    }

    static SessionKey decryptSessionKeyWithPassword(byte[] keyPacket, byte[] password) throws Exception {
        BcPBEDataDecryptorFactory f = new BcPBEDataDecryptorFactory(Engine.chars(password), new BcPGPDigestCalculatorProvider());
        for (PGPEncryptedData ed : keyPacketList(keyPacket)) {
            if (!(ed instanceof PGPPBEEncryptedData pbe)) continue;
            try {
                return sessionKey(pbe.getSessionKey(f));
            } catch (Exception e) {
                // a packet for another password
            }
        }
        throw new Exception("the password opens no key packet");
    }

    static PGPMessage encryptMessageWithPassword(PlainMessage message, byte[] password) throws Exception {
        return Messages.newPGPMessage(encrypt(message, null, password, null, null, null, false));
    }

    static byte[] encryptSessionKeyWithPassword(SessionKey sk, byte[] password) throws Exception {
        return keyPackets(sk, null, password);
    }

    static SessionKey generateSessionKey() throws Exception {
        return generateSessionKeyAlgo(Constants.AES256);
    }

    static SessionKey generateSessionKeyAlgo(String algo) throws Exception {
        byte[] key = new byte[SymmetricKeyUtils.getKeyLengthInOctets(Engine.algo(algo))];
        RANDOM.nextBytes(key);
        return sessionKey(key, algo);
    }

    static PGPSplitMessage newPGPSplitMessage(byte[] keyPacket, byte[] dataPacket) {
        PGPSplitMessage m = new PGPSplitMessage();
        m.KeyPacket = keyPacket;
        m.DataPacket = dataPacket;
        return m;
    }

    static PGPSplitMessage newPGPSplitMessageFromArmored(String encryptedArmored) throws Exception {
        return split(go.armor.Armor.unarmor(encryptedArmored));
    }

    /** The message's key packets and data packet apart. */
    static PGPSplitMessage split(byte[] message) throws Exception {
        ByteArrayOutputStream keys = new ByteArrayOutputStream(), data = new ByteArrayOutputStream();
        try (OutputStream s = Engine.splitter(keys, data)) {
            s.write(message);
        }
        return newPGPSplitMessage(keys.toByteArray(), data.toByteArray());
    }

    static SessionKey newSessionKeyFromToken(byte[] token, String algo) {
        return sessionKey(token.clone(), algo);
    }
}
