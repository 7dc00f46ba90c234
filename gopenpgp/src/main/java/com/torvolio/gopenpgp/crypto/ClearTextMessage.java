/*
 * Java handle for a native cleartext message made of data and signature bytes, built either from
 * those two arrays or from armored text. Every getter and setter crosses into native code, and
 * equals, hashCode and toString read both fields through those getters on each call.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

public final class ClearTextMessage implements Seq.Proxy
{
    private final int refnum;
    static { Crypto.touch(); }
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public ClearTextMessage(byte[] data, byte[] signature) { this.refnum = __NewClearTextMessage(data, signature); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewClearTextMessage(byte[] data, byte[] signature);
    
    /**
     * Unlike the byte-array constructor, this one parses armored text through a different native
     * factory; neither declares an exception.
     */
    public ClearTextMessage(String armored) { this.refnum = __NewClearTextMessageFromArmored(armored); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewClearTextMessageFromArmored(String armored);
    
    ClearTextMessage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public final native byte[] getData();
    public final native void setData(byte[] v);
    
    public final native byte[] getSignature();
    public final native void setSignature(byte[] v);
    
    public native String getArmored() throws Exception;
    
    public native byte[] getBinary();
    
    public native byte[] getBinarySignature();
    
    public native String getString();
    
    /**
     * Equality compares data and signature by content with Arrays.equals, and a null field matches
     * only a null field.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ClearTextMessage)) {
            return false;
        }
        ClearTextMessage that = (ClearTextMessage)o;
        byte[] thisData = this.getData();
        byte[] thatData = that.getData();
        if (thisData == null) {
            if (thatData != null) return false;
        } else {
            if (!Arrays.equals(thisData, thatData)) return false;
        }
        byte[] thisSignature = this.getSignature();
        byte[] thatSignature = that.getSignature();
        if (thisSignature == null) {
            if (thatSignature != null) return false;
        } else {
            if (!Arrays.equals(thisSignature, thatSignature)) return false;
        }
        return true;
    }
    
    /**
     * deepHashCode hashes array contents, which keeps hashCode consistent with equals; a setData
     * or setSignature call changes the hash.
     */
    @Override public int hashCode() {
        return Arrays.deepHashCode(new Object[] { getData(), getSignature() });
    }
    
    /**
     * Byte arrays go through append(Object), so the text shows each array's default form, such as
     * [B@ followed by a hash, rather than its bytes, and a comma precedes the closing brace.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ClearTextMessage").append("{");
        b.append("Data:").append(getData()).append(",");
        b.append("Signature:").append(getSignature()).append(",");
        return b.append("}").toString();
    }
}
