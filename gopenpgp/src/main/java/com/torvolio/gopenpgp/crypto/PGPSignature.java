/*
 * Java proxy for a Go-side PGP signature, created from binary bytes or an armored string and
 * addressed by a Go reference number. Its armored and binary forms come from native calls, while
 * equals, hashCode and toString read the data bytes from Go on every call.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class PGPSignature implements Seq.Proxy {
    static { Crypto.touch(); }

    private final int refnum;

    /**
     * Increments the Go-side reference count for this number and returns it, for use when the
     * object is passed back into Go.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public PGPSignature(byte[] data) { this.refnum = __NewPGPSignature(data); Seq.trackGoRef(refnum, this); }
    private static native int __NewPGPSignature(byte[] data);

    public PGPSignature(java.lang.String armored) { this.refnum = __NewPGPSignatureFromArmored(armored); Seq.trackGoRef(refnum, this); }
    private static native int __NewPGPSignatureFromArmored(java.lang.String armored);

    PGPSignature(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native byte[] getData();
    public final native void setData(byte[] v);

    public native String getArmored() throws Exception;
    public native byte[] getBinary();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PGPSignature)) {
            return false;
        }
        PGPSignature that = (PGPSignature)o;
        byte[] this_data = this.getData();
        byte[] that_data = that.getData();
        if (this_data == null) {
            if (that_data != null)
                return false;
        } else if (!java.util.Arrays.equals(this_data, that_data))
            return false;
        return true;
    }

    @Override public int hashCode() {
        // deepHashCode hashes the byte array's contents, so equal data gives equal hashes, which
        // matches equals.
        return java.util.Arrays.deepHashCode(new Object[] {this.getData()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PGPSignature").append("{");
        b.append("Data:").append(this.getData()).append(",");
        return b.append("}").toString();
    }
}
