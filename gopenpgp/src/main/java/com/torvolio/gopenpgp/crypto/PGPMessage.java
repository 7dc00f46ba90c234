/*
 * Java proxy for a Go-side PGP message held by reference number, built from raw bytes or an
 * armored string. Its data, armored text, key IDs and split forms all come from native calls.
 * Equality, hashing and printing read the data through the native getter on every call, so they
 * reflect the Go object's current state.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class PGPMessage implements Seq.Proxy {
    static { Crypto.touch(); }

    /**
     * Go reference number, the only Java state, fixed for the object's life; all message content
     * lives on the Go side.
     */
    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public PGPMessage(byte[] data) { this.refnum = __NewPGPMessage(data); Seq.trackGoRef(refnum, this); }
    private static native int __NewPGPMessage(byte[] data);

    public PGPMessage(java.lang.String armored) { this.refnum = __NewPGPMessageFromArmored(armored); Seq.trackGoRef(refnum, this); }
    private static native int __NewPGPMessageFromArmored(java.lang.String armored);

    /**
     * Wraps a reference number that already exists instead of creating a Go object, and registers
     * it with Seq like the public constructors do.
     */
    PGPMessage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native byte[] getData();
    public final native void setData(byte[] v);

    public native String getArmored() throws Exception;
    public native String getArmoredWithCustomHeaders(String comment, String version) throws Exception;
    public native byte[] getBinary();
    public native byte[] getHexEncryptionKeyIDsJson();
    public native byte[] getHexSignatureKeyIDsJson();
    public native PGPSplitMessage separateKeyAndData(long estimatedSize, long stringLengthEstimate) throws Exception;
    public native PGPSplitMessage splitMessage() throws Exception;

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PGPMessage)) {
            return false;
        }
        PGPMessage that = (PGPMessage)o;
        byte[] this_data = this.getData();
        byte[] that_data = that.getData();
        // Two null data arrays count as equal; otherwise the contents are compared byte by byte
        // with Arrays.equals.
        if (this_data == null) {
            if (that_data != null)
                return false;
        } else if (!java.util.Arrays.equals(this_data, that_data))
            return false;
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.deepHashCode(new Object[] {this.getData()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PGPMessage").append("{");
        b.append("Data:").append(this.getData()).append(",");
        return b.append("}").toString();
    }
}
