/*
 * Java proxy for a Go-side session key built from a key token and an algorithm name, with a key,
 * an algorithm and a V6 flag readable and writable through native accessors. Its native methods
 * encrypt PlainMessage objects into data-packet bytes and decrypt data packets back into
 * PlainMessage, optionally signing or verifying with a KeyRing and a signing or verification
 * context. Stream forms wrap a caller's Writer in a returned WriteCloser, or turn a Reader over a
 * data packet into a PlainMessageReader.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class SessionKey implements Seq.Proxy {
    static { Crypto.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * No Java-side checks are made on token or algo before they reach Go.
     */
    public SessionKey(byte[] token, java.lang.String algo) { this.refnum = __NewSessionKeyFromToken(token, algo); Seq.trackGoRef(refnum, this); }
    private static native int __NewSessionKeyFromToken(byte[] token, java.lang.String algo);

    SessionKey(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native boolean getV6();
    public final native void setV6(boolean v);

    public final native byte[] getKey();
    public final native void setKey(byte[] v);

    public final native String getAlgo();
    public final native void setAlgo(String v);

    public native boolean clear();
    public native PlainMessage decrypt(byte[] dataPacket) throws Exception;
    /**
     * verifyTime is passed straight to Go.
     */
    public native PlainMessage decryptAndVerify(byte[] dataPacket, KeyRing verifyKeyRing, long verifyTime) throws Exception;
    public native PlainMessage decryptAndVerifyWithContext(byte[] dataPacket, KeyRing verifyKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception;
    /**
     * Reads the data packet from the given Reader instead of a byte array, and returns a
     * PlainMessageReader to pull plaintext from.
     */
    public native PlainMessageReader decryptStream(Reader dataPacket, KeyRing verifyKeyRing, long verifyTime) throws Exception;
    public native PlainMessageReader decryptStreamWithContext(Reader dataPacket, KeyRing verifyKeyRing, long verifyTime, VerificationContext verificationContext) throws Exception;
    public native byte[] encrypt(PlainMessage message) throws Exception;
    public native byte[] encryptAndSign(PlainMessage message, KeyRing signingKeyRing) throws Exception;
    public native byte[] encryptAndSignWithContext(PlainMessage message, KeyRing signingKeyRing, SigningContext ctx) throws Exception;
    /**
     * The returned WriteCloser comes from Go; the output lives in ciphertextWriter.
     */
    public native WriteCloser encryptStream(Writer ciphertextWriter, PlainMessageMetadata metadata, KeyRing signingKeyRing) throws Exception;
    /**
     * Takes the same parameters as encryptStream; whether compression is used is chosen only by
     * which of the two methods is called.
     */
    public native WriteCloser encryptStreamWithCompression(Writer ciphertextWriter, PlainMessageMetadata metadata, KeyRing signingKeyRing) throws Exception;
    public native WriteCloser encryptStreamWithContext(Writer ciphertextWriter, PlainMessageMetadata metadata, KeyRing signingKeyRing, SigningContext ctx) throws Exception;
    public native WriteCloser encryptStreamWithContextAndCompression(Writer ciphertextWriter, PlainMessageMetadata metadata, KeyRing signingKeyRing, SigningContext ctx) throws Exception;
    public native byte[] encryptWithCompression(PlainMessage message) throws Exception;
    public native String getBase64Key();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SessionKey)) {
            return false;
        }
        SessionKey that = (SessionKey)o;
        // The V6 flag is checked first; the key bytes are then compared by content and the
        // algorithm name by String.equals, each with null equal only to null.
        if (this.getV6() != that.getV6())
            return false;
        byte[] this_key = this.getKey();
        byte[] that_key = that.getKey();
        if (this_key == null) {
            if (that_key != null)
                return false;
        } else if (!java.util.Arrays.equals(this_key, that_key))
            return false;
        java.lang.String this_algo = this.getAlgo();
        java.lang.String that_algo = that.getAlgo();
        if (this_algo == null) {
            if (that_algo != null)
                return false;
        } else if (!this_algo.equals(that_algo))
            return false;
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.deepHashCode(new Object[] {this.getV6(), this.getKey(), this.getAlgo()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SessionKey").append("{");
        b.append("V6:").append(this.getV6()).append(",");
        // The key is appended through Object.toString, so toString prints an identity string, not
        // the key bytes.
        b.append("Key:").append(this.getKey()).append(",");
        b.append("Algo:").append(this.getAlgo()).append(",");
        return b.append("}").toString();
    }
}
