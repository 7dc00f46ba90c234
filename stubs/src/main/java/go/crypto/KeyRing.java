// Stand-in for the native library that the bindings load: a ring of OpenPGP keys.
package go.crypto;

/** A ring of keys; FirstKeyID is the hex key ID of the first key added. */
public class KeyRing {
    public String FirstKeyID;
    java.util.List<Key> keys = new java.util.ArrayList<>();

    /** The public (sub)key with this key ID among the ring's keys; null if none. */
    org.bouncycastle.openpgp.PGPPublicKey publicKey(long keyID) {
        for (Key k : keys) {
            org.bouncycastle.openpgp.PGPPublicKey p = k.publicRing.getPublicKey(keyID);
            if (p != null) return p;
        }
        return null;
    }

    public void addKey(Key key) {
        if (keys.isEmpty()) FirstKeyID = key.getHexKeyID();
        keys.add(key);
    }

    /** True when the ring holds keys and every one can encrypt. */
    public boolean canEncrypt() {
        return !keys.isEmpty() && keys.stream().allMatch(Key::canEncrypt);
    }

    /** True when the ring holds keys and every one can verify. */
    public boolean canVerify() {
        return !keys.isEmpty() && keys.stream().allMatch(Key::canVerify);
    }

    public void clearPrivateParams() {
        keys.forEach(Key::clearPrivateParams);
    }

    public KeyRing copy() throws Exception {
        KeyRing ring = new KeyRing();
        for (Key k : keys) ring.addKey(k.copy());
        ring.FirstKeyID = FirstKeyID;
        return ring;
    }

    /** The private, unlocked keys that can decrypt. */
    public long countDecryptionEntities() throws Exception {
        long n = 0;
        for (Key k : keys) if (k.isPrivate() && k.isUnlocked() && k.encryptionKey() != null) n++;
        return n;
    }

    public long countEntities() {
        return keys.size();
    }
    public PlainMessage decrypt(PGPMessage encryptedMessage, KeyRing verifyKeyRing, long verifyTime) throws Exception { return Messages.decrypt(this, encryptedMessage, verifyKeyRing, verifyTime); }
    public PlainMessage decryptAttachment(PGPSplitMessage message) throws Exception { return SessionKeys.decryptAttachment(this, message); }
    public void decryptMIMEMessage(PGPMessage message, KeyRing verifyKeyRing, MIMECallbacks callbacks, long verifyTime) throws Exception { Streaming.decryptMIMEMessage(this, message, verifyKeyRing, callbacks, verifyTime); }
    public SessionKey decryptSessionKey(byte[] keyPacket) throws Exception { return SessionKeys.decryptSessionKey(this, keyPacket); }
    public PlainMessageReader decryptSplitStream(byte[] keyPacket, Reader encryptedData, KeyRing verifyKeyRing, long verifyTime) throws Exception { return Streaming.decryptSplitStream(this, keyPacket, encryptedData, verifyKeyRing, verifyTime); }
    public PlainMessageReader decryptSplitStreamWithContext(byte[] keyPacket, Reader encryptedData, KeyRing verifyKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception { return Streaming.decryptSplitStreamWithContext(this, keyPacket, encryptedData, verifyKeyRing, verifyTime, verificationContext); }
    public PlainMessageReader decryptStream(Reader encryptedData, KeyRing verifyKeyRing, long verifyTime) throws Exception { return Streaming.decryptStream(this, encryptedData, verifyKeyRing, verifyTime); }
    public PlainMessageReader decryptStreamWithContext(Reader encryptedData, KeyRing verifyKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception { return Streaming.decryptStreamWithContext(this, encryptedData, verifyKeyRing, verifyTime, verificationContext); }
    public PlainMessage decryptWithContext(PGPMessage encryptedMessage, KeyRing verifyKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception { return Messages.decryptWithContext(this, encryptedMessage, verifyKeyRing, verifyTime, verificationContext); }
    public PGPMessage encrypt(PlainMessage message, KeyRing privateKeyRing) throws Exception { return Messages.encrypt(this, message, privateKeyRing); }
    public PGPSplitMessage encryptAttachment(PlainMessage file, String fileName) throws Exception { return SessionKeys.encryptAttachment(this, file, fileName); }
    public byte[] encryptSessionKey(SessionKey sessionKey) throws Exception { return SessionKeys.encryptSessionKey(this, sessionKey); }
    public EncryptSplitResult encryptSplitStream(Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception { return Streaming.encryptSplitStream(this, dataWriter, meta, privateKeyRing); }
    public EncryptSplitResult encryptSplitStreamWithCompression(Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception { return Streaming.encryptSplitStreamWithCompression(this, dataWriter, meta, privateKeyRing); }
    public EncryptSplitResult encryptSplitStreamWithContext(Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception { return Streaming.encryptSplitStreamWithContext(this, dataWriter, meta, privateKeyRing, ctx); }
    public EncryptSplitResult encryptSplitStreamWithContextAndCompression(Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception { return Streaming.encryptSplitStreamWithContextAndCompression(this, dataWriter, meta, privateKeyRing, ctx); }
    public WriteCloser encryptStream(Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception { return Streaming.encryptStream(this, encryptedWriter, meta, privateKeyRing); }
    public WriteCloser encryptStreamWithCompression(Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception { return Streaming.encryptStreamWithCompression(this, encryptedWriter, meta, privateKeyRing); }
    public WriteCloser encryptStreamWithContext(Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception { return Streaming.encryptStreamWithContext(this, encryptedWriter, meta, privateKeyRing, ctx); }
    public WriteCloser encryptStreamWithContextAndCompression(Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception { return Streaming.encryptStreamWithContextAndCompression(this, encryptedWriter, meta, privateKeyRing, ctx); }
    public PGPMessage encryptWithCompression(PlainMessage message, KeyRing privateKeyRing) throws Exception { return Messages.encryptWithCompression(this, message, privateKeyRing); }
    public PGPMessage encryptWithContext(PlainMessage message, KeyRing privateKeyRing, SigningContext ctx) throws Exception { return Messages.encryptWithContext(this, message, privateKeyRing, ctx); }
    public PGPMessage encryptWithContextAndCompression(PlainMessage message, KeyRing privateKeyRing, SigningContext ctx) throws Exception { return Messages.encryptWithContextAndCompression(this, message, privateKeyRing, ctx); }
    /** A new ring holding a copy of the first key. */
    public KeyRing firstKey() throws Exception {
        return Keys.newKeyRing(getKey(0).copy());
    }

    public Key getKey(long index) throws Exception {
        if (index < 0 || index >= keys.size()) throw new Exception("key index " + index + " out of range");
        return keys.get((int) index);
    }
    public long getVerifiedSignatureTimestamp(PlainMessage message, PGPSignature signature, long verifyTime) throws Exception { return Signatures.getVerifiedSignatureTimestamp(this, message, signature, verifyTime); }
    public long getVerifiedSignatureTimestampWithContext(PlainMessage message, PGPSignature signature, long verifyTime, VerificationContext verificationContext) throws Exception { return Signatures.getVerifiedSignatureTimestampWithContext(this, message, signature, verifyTime, verificationContext); }
    public AttachmentProcessor newLowMemoryAttachmentProcessor(long estimatedSize, String filename) throws Exception { return SessionKeys.newLowMemoryAttachmentProcessor(this, estimatedSize, filename); }
    public ManualAttachmentProcessor newManualAttachmentProcessor(long estimatedSize, String filename, byte[] dataBuffer) throws Exception { return SessionKeys.newManualAttachmentProcessor(this, estimatedSize, filename, dataBuffer); }
    /** The keys one after another, each as its serialize gives it. */
    public byte[] serialize() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (Key k : keys) out.write(k.serialize());
        return out.toByteArray();
    }
    public PGPSignature signDetached(PlainMessage message) throws Exception { return Signatures.signDetached(this, message); }
    public PGPMessage signDetachedEncrypted(PlainMessage message, KeyRing encryptionKeyRing) throws Exception { return Signatures.signDetachedEncrypted(this, message, encryptionKeyRing); }
    public PGPMessage signDetachedEncryptedStream(Reader plainData, KeyRing encryptionKeyRing) throws Exception { return Signatures.signDetachedEncryptedStream(this, plainData, encryptionKeyRing); }
    public PGPSignature signDetachedStream(Reader plainData) throws Exception { return Signatures.signDetachedStream(this, plainData); }
    public PGPSignature signDetachedStreamWithContext(Reader plainDataReader, SigningContext ctx) throws Exception { return Signatures.signDetachedStreamWithContext(this, plainDataReader, ctx); }
    public PGPSignature signDetachedWithContext(PlainMessage message, SigningContext ctx) throws Exception { return Signatures.signDetachedWithContext(this, message, ctx); }
    public void verifyDetached(PlainMessage message, PGPSignature signature, long verifyTime) throws Exception { Signatures.verifyDetached(this, message, signature, verifyTime); }
    public void verifyDetachedEncrypted(PlainMessage message, PGPMessage encryptedSignature, KeyRing decryptionKeyRing, long verifyTime) throws Exception { Signatures.verifyDetachedEncrypted(this, message, encryptedSignature, decryptionKeyRing, verifyTime); }
    public void verifyDetachedEncryptedStream(Reader plainData, PGPMessage signatureMessage, KeyRing decryptionKeyRing, long verifyTime) throws Exception { Signatures.verifyDetachedEncryptedStream(this, plainData, signatureMessage, decryptionKeyRing, verifyTime); }
    public void verifyDetachedStream(Reader plainData, PGPSignature signature, long verifyTime) throws Exception { Signatures.verifyDetachedStream(this, plainData, signature, verifyTime); }
    public void verifyDetachedStreamWithContext(Reader plainDataReader, PGPSignature signature, long verifyTime, VerificationContext verificationContext) throws Exception { Signatures.verifyDetachedStreamWithContext(this, plainDataReader, signature, verifyTime, verificationContext); }
    public void verifyDetachedWithContext(PlainMessage message, PGPSignature signature, long verifyTime, VerificationContext verificationContext) throws Exception { Signatures.verifyDetachedWithContext(this, message, signature, verifyTime, verificationContext); }
    /** A copy of the ring without its forwarding keys. */
    public KeyRing withoutForwardingKeys() throws Exception {
        KeyRing ring = new KeyRing();
        for (Key k : keys) if (!k.isForwardingKey()) ring.addKey(k.copy());
        return ring;
    }
}
