/*
 * Static factory and helper functions of the native crypto package: they build keys, key rings,
 * messages, signatures, session keys and contexts from bytes or armored text, and perform
 * password-based encryption and decryption. The returned objects are Java handles whose methods
 * call back into the same native package. Handle classes such as Key and KeyRing call
 * Crypto.touch() in their static blocks, so loading any of them runs this class's initialization
 * first. The private nested proxy classes let native objects be handed to Java as MIMECallbacks,
 * Reader, WriteCloser or Writer.
 */
package com.torvolio.gopenpgp.crypto;

import com.torvolio.gopenpgp.armor.Armor;
import com.torvolio.gopenpgp.constants.Constants;

import go.Seq;

public abstract class Crypto {
    
    static { Seq.touch(); Armor.touch(); Constants.touch(); _init(); }
    private Crypto() {} // uninstantiable
    // touch is called from other bound packages to initialize this package
    public static void touch() {}
    private static native void _init();
    
    public static native PlainMessage decryptMessageWithPassword(PGPMessage encryptedMessage, byte[] password) throws Exception;
    
    public static native SessionKey decryptSessionKeyWithPassword(byte[] keyPacket, byte[] password) throws Exception;
    
    public static native PGPMessage encryptMessageWithPassword(PlainMessage message, byte[] password) throws Exception;
    
    public static native byte[] encryptSessionKeyWithPassword(SessionKey sk, byte[] password) throws Exception;
    
    /**
     * Generates an unlocked key for "name <email>". keyType is "rsa" or "x25519"; bits is the RSA
     * key size, ignored for x25519.
     */
    public static native Key generateKey(String name, String email, String keyType, long bits) throws Exception;
    
    public static native Key generateRSAKeyWithPrimes(String name, String email, long bits, byte[] primeOne, byte[] primeTwo, byte[] primeThree, byte[] primeFour) throws Exception;
    
    public static native SessionKey generateSessionKey() throws Exception;
    
    public static native SessionKey generateSessionKeyAlgo(String algo) throws Exception;
    
    public static native long getUnixTime();
    
    public static native boolean isPGPMessage(String data);
    
    /**
     * The byte-array factories newClearTextMessage, newPGPMessage, newPGPSignature,
     * newPGPSplitMessage and newPlainMessage declare no exception, while their armored-text
     * counterparts declare Exception.
     */
    public static native ClearTextMessage newClearTextMessage(byte[] data, byte[] signature);
    
    public static native ClearTextMessage newClearTextMessageFromArmored(String armored) throws Exception;
    
    public static native Key newKey(byte[] binKeys) throws Exception;
    
    public static native Key newKeyFromArmored(String armored) throws Exception;
    
    public static native KeyRing newKeyRing(Key entity) throws Exception;
    
    public static native KeyRing newKeyRingFromBinary(byte[] binKeys) throws Exception;
    
    public static native PGPMessage newPGPMessage(byte[] data);
    
    public static native PGPMessage newPGPMessageFromArmored(String encryptedArmored) throws Exception;
    
    public static native PGPSignature newPGPSignature(byte[] data);
    
    public static native PGPSignature newPGPSignatureFromArmored(String signatureArmored) throws Exception;
    
    public static native PGPSplitMessage newPGPSplitMessage(byte[] keyPacket, byte[] dataPacket);
    
    public static native PGPSplitMessage newPGPSplitMessageFromArmored(String encryptedArmored) throws Exception;
    
    public static native PlainMessage newPlainMessage(byte[] data);
    
    public static native PlainMessage newPlainMessageFromString(String text);
    
    /**
     * Takes the same three fields as the PlainMessageMetadata constructor; modTime is a long.
     */
    public static native PlainMessageMetadata newPlainMessageMetadata(boolean isBinary, String filename, long modTime);
    
    public static native SessionKey newSessionKeyFromToken(byte[] token, String algo);
    
    public static native SigningContext newSigningContext(String value, boolean critical);
    
    /**
     * requiredAfter is the Unix time from which a signature without the context fails when required.
     */
    public static native VerificationContext newVerificationContext(String value, boolean required, long requiredAfter);
    
    public static native byte[] randomToken(long size) throws Exception;
    
    public static native void setKeyGenerationOffset(long seconds);
    
    public static native void updateTime(long newUnixSec);
    /**
     * Wraps a native MIMECallbacks implementation: each callback forwards to native code through
     * the refnum, so native-created callbacks can be passed wherever Java expects the interface.
     */
    private static final class proxyMIMECallbacks implements Seq.Proxy, MIMECallbacks {
        /**
         * refnum names the native object; incRefnum raises its native reference count before the
         * handle is passed back, and trackGoRef in the constructor ties that reference to this
         * proxy's lifetime.
         */
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyMIMECallbacks(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public native void onAttachment(String headers, byte[] data);
        
        @Override public native void onBody(String body, String mimetype);
        
        @Override public native void onEncryptedHeaders(String headers);
        
        @Override public native void onError(Exception err);
        
        @Override public native void onVerified(long verified);
    }
    
    /**
     * Same wrapping for a native Reader; read returns its count as a long and may throw.
     */
    private static final class proxyReader implements Seq.Proxy, Reader {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyReader(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public native long read(byte[] p) throws Exception;
    }
    
    /**
     * A native WriteCloser seen from Java; write and close both forward to native code and declare
     * Exception.
     */
    private static final class proxyWriteCloser implements Seq.Proxy, WriteCloser {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyWriteCloser(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public native void close() throws Exception;
        
        @Override public native long write(byte[] p) throws Exception;
    }
    
    /**
     * Lets a native Writer be passed to methods that take a Writer, such as KeyRing.encryptStream.
     */
    private static final class proxyWriter implements Seq.Proxy, Writer {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyWriter(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public native long write(byte[] p) throws Exception;
    }
    
}
