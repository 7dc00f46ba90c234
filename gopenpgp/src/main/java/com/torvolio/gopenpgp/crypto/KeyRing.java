/*
 * Java handle for a native set of keys, built from one Key, from binary key data, or returned by
 * other calls. It decrypts and encrypts whole messages, streams and split messages, signs and
 * verifies detached signatures, handles session keys and attachments, and reports counts and
 * flags. Most operations come in families whose members add a VerificationContext or
 * SigningContext, compression, or both, with otherwise matching parameters. A second KeyRing is
 * passed in where an operation also signs or verifies, such as privateKeyRing in encrypt or
 * verifyKeyRing in decrypt.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

public final class KeyRing implements Seq.Proxy
{
    private final int refnum;
    static { Crypto.touch(); }
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public KeyRing(Key entity) { this.refnum = __NewKeyRing(entity); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewKeyRing(Key entity);
    
    public KeyRing(byte[] binKeys) { this.refnum = __NewKeyRingFromBinary(binKeys); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewKeyRingFromBinary(byte[] binKeys);
    
    KeyRing(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * FirstKeyID is a settable native field and is the only value that equals and hashCode use.
     */
    public final native String getFirstKeyID();
    public final native void setFirstKeyID(String v);
    
    /**
     * addKey returns nothing, so it changes this ring itself, whereas copy, firstKey and
     * withoutForwardingKeys return KeyRing handles.
     */
    public native void addKey(Key key) throws Exception;
    
    public native boolean canEncrypt();
    
    public native boolean canVerify();
    
    public native void clearPrivateParams();
    
    public native KeyRing copy() throws Exception;
    
    public native long countDecryptionEntities();
    
    public native long countEntities();
    
    /**
     * decrypt and decryptWithContext differ only by the trailing VerificationContext, which the
     * context variants of the stream, split-stream and detached-verify calls also append.
     */
    public native PlainMessage decrypt(PGPMessage encryptedMessage, KeyRing verifyKeyRing, long verifyTime) throws Exception;
    
    public native PlainMessage decryptAttachment(PGPSplitMessage message) throws Exception;
    
    /**
     * Declares no exception and returns nothing, so its results and failures come back through the
     * MIMECallbacks methods, including onError.
     */
    public native void decryptMIMEMessage(PGPMessage message, KeyRing verifyKeyRing, MIMECallbacks callbacks, long verifyTime);
    
    public native SessionKey decryptSessionKey(byte[] keyPacket) throws Exception;
    
    /**
     * The split-stream variants take the key packet separately from a Reader over the data,
     * matching the split that EncryptSplitResult exposes through getKeyPacket.
     */
    public native PlainMessageReader decryptSplitStream(byte[] keyPacket, Reader encryptedData, KeyRing verifyKeyRing, long verifyTime) throws Exception;
    
    public native PlainMessageReader decryptSplitStreamWithContext(byte[] keyPacket, Reader encryptedData, KeyRing verifyKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception;
    
    public native PlainMessageReader decryptStream(Reader encryptedData, KeyRing verifyKeyRing, long verifyTime) throws Exception;
    
    public native PlainMessageReader decryptStreamWithContext(Reader encryptedData, KeyRing verifyKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception;
    
    public native PlainMessage decryptWithContext(PGPMessage encryptedMessage, KeyRing verifyKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception;
    
    /**
     * The encrypt family has four forms: plain, WithCompression, WithContext taking a
     * SigningContext, and WithContextAndCompression taking both; the stream and split-stream
     * families follow the same pattern.
     */
    public native PGPMessage encrypt(PlainMessage message, KeyRing privateKeyRing) throws Exception;
    
    public native PGPSplitMessage encryptAttachment(PlainMessage file, String fileName) throws Exception;
    
    public native byte[] encryptSessionKey(SessionKey sessionKey) throws Exception;
    
    public native EncryptSplitResult encryptSplitStream(Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception;
    
    public native EncryptSplitResult encryptSplitStreamWithCompression(Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception;
    
    public native EncryptSplitResult encryptSplitStreamWithContext(Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception;
    
    public native EncryptSplitResult encryptSplitStreamWithContextAndCompression(Writer dataWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception;
    
    /**
     * Stream encryption returns a WriteCloser, whereas split-stream encryption returns an
     * EncryptSplitResult, which is also a WriteCloser and additionally yields the key packet.
     */
    public native WriteCloser encryptStream(Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception;
    
    public native WriteCloser encryptStreamWithCompression(Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing) throws Exception;
    
    public native WriteCloser encryptStreamWithContext(Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception;
    
    public native WriteCloser encryptStreamWithContextAndCompression(Writer encryptedWriter, PlainMessageMetadata meta, KeyRing privateKeyRing, SigningContext ctx) throws Exception;
    
    public native PGPMessage encryptWithCompression(PlainMessage message, KeyRing privateKeyRing) throws Exception;
    
    public native PGPMessage encryptWithContext(PlainMessage message, KeyRing privateKeyRing, SigningContext ctx) throws Exception;
    
    public native PGPMessage encryptWithContextAndCompression(PlainMessage message, KeyRing privateKeyRing, SigningContext ctx) throws Exception;
    
    public native KeyRing firstKey() throws Exception;
    
    public native Key getKey(long index) throws Exception;
    
    public native long getVerifiedSignatureTimestamp(PlainMessage message, PGPSignature signature, long verifyTime) throws Exception;
    
    public native long getVerifiedSignatureTimestampWithContext(PlainMessage message, PGPSignature signature, long verifyTime, VerificationContext verificationContext) throws Exception;
    
    /**
     * Both processor factories take an estimated size and a file name; the manual one also takes a
     * data buffer.
     */
    public native AttachmentProcessor newLowMemoryAttachmentProcessor(long estimatedSize, String filename) throws Exception;
    
    public native ManualAttachmentProcessor newManualAttachmentProcessor(long estimatedSize, String filename, byte[] dataBuffer) throws Exception;
    
    public native byte[] serialize() throws Exception;
    
    /**
     * Detached signing returns a PGPSignature, while the Encrypted variants return a PGPMessage
     * and take the KeyRing to encrypt for; the Stream variants read data from a Reader instead of
     * a PlainMessage.
     */
    public native PGPSignature signDetached(PlainMessage message) throws Exception;
    
    public native PGPMessage signDetachedEncrypted(PlainMessage message, KeyRing encryptionKeyRing) throws Exception;
    
    public native PGPMessage signDetachedEncryptedStream(Reader plainData, KeyRing encryptionKeyRing) throws Exception;
    
    public native PGPSignature signDetachedStream(Reader plainData) throws Exception;
    
    public native PGPSignature signDetachedStreamWithContext(Reader plainDataReader, SigningContext ctx) throws Exception;
    
    public native PGPSignature signDetachedWithContext(PlainMessage message, SigningContext ctx) throws Exception;
    
    /**
     * The verify methods return nothing and declare Exception, so they give no result through a
     * return value, unlike getVerifiedSignatureTimestamp, which returns a long.
     */
    public native void verifyDetached(PlainMessage message, PGPSignature signature, long verifyTime) throws Exception;
    
    public native void verifyDetachedEncrypted(PlainMessage message, PGPMessage encryptedSignature, KeyRing decryptionKeyRing, long verifyTime) throws Exception;
    
    public native void verifyDetachedEncryptedStream(Reader plainData, PGPMessage signatureMessage, KeyRing decryptionKeyRing, long verifyTime) throws Exception;
    
    public native void verifyDetachedStream(Reader plainData, PGPSignature signature, long verifyTime) throws Exception;
    
    public native void verifyDetachedStreamWithContext(Reader plainDataReader, PGPSignature signature, long verifyTime, VerificationContext verificationContext) throws Exception;
    
    public native void verifyDetachedWithContext(PlainMessage message, PGPSignature signature, long verifyTime, VerificationContext verificationContext) throws Exception;
    
    public native KeyRing withoutForwardingKeys() throws Exception;
    
    /**
     * Only FirstKeyID is compared, so rings with the same first key ID are equal even when their
     * other keys differ, and two null IDs count as equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof KeyRing)) {
            return false;
        }
        KeyRing that = (KeyRing)o;
        String thisFirstKeyID = this.getFirstKeyID();
        String thatFirstKeyID = that.getFirstKeyID();
        if (thisFirstKeyID == null) {
            if (thatFirstKeyID != null) return false;
        } else {
            if (!thisFirstKeyID.equals(thatFirstKeyID)) return false;
        }
        return true;
    }
    
    /**
     * Because FirstKeyID has a setter, calling setFirstKeyID on a ring kept in a hash set or map
     * changes its hash and can make it unfindable there.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] { getFirstKeyID() });
    }
    
    /**
     * Produces text such as KeyRing{FirstKeyID:abc,}, with a comma before the closing brace.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("KeyRing").append("{");
        b.append("FirstKeyID:").append(getFirstKeyID()).append(",");
        return b.append("}").toString();
    }
}
