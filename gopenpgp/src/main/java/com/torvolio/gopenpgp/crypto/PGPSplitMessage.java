/*
 * Java proxy for a Go-side message kept as two parts, a key packet and a data packet, built from
 * the two byte arrays or from an armored string. Getters and setters for both packets, and the
 * armored, binary and recombined forms, all go through native calls. Equality and hashing read
 * both packets from Go each time, so a setter on either side changes how the object compares.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class PGPSplitMessage implements Seq.Proxy {
    static { Crypto.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Argument order is the data packet first, then the key packet; swapping them builds a
     * different message. The native takes them in newPGPSplitMessage's order, key packet first.
     */
    public PGPSplitMessage(byte[] dataPacket, byte[] keyPacket) { this.refnum = __NewPGPSplitMessage(keyPacket, dataPacket); Seq.trackGoRef(refnum, this); }
    private static native int __NewPGPSplitMessage(byte[] keyPacket, byte[] dataPacket);

    public PGPSplitMessage(java.lang.String armored) { this.refnum = __NewPGPSplitMessageFromArmored(armored); Seq.trackGoRef(refnum, this); }
    private static native int __NewPGPSplitMessageFromArmored(java.lang.String armored);

    PGPSplitMessage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native byte[] getDataPacket();
    public final native void setDataPacket(byte[] v);

    public final native byte[] getKeyPacket();
    public final native void setKeyPacket(byte[] v);

    public native String getArmored() throws Exception;
    public native byte[] getBinary();
    public native byte[] getBinaryDataPacket();
    public native byte[] getBinaryKeyPacket();
    public native long getNumberOfKeyPackets() throws Exception;
    public native PGPMessage getPGPMessage();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PGPSplitMessage)) {
            return false;
        }
        PGPSplitMessage that = (PGPSplitMessage)o;
        byte[] this_dataPacket = this.getDataPacket();
        byte[] that_dataPacket = that.getDataPacket();
        if (this_dataPacket == null) {
            if (that_dataPacket != null)
                return false;
        } else if (!java.util.Arrays.equals(this_dataPacket, that_dataPacket))
            return false;
        // Key packets are checked only after the data packets match; both must be equal, with null
        // equal only to null.
        byte[] this_keyPacket = this.getKeyPacket();
        byte[] that_keyPacket = that.getKeyPacket();
        if (this_keyPacket == null) {
            if (that_keyPacket != null)
                return false;
        } else if (!java.util.Arrays.equals(this_keyPacket, that_keyPacket))
            return false;
        return true;
    }

    @Override public int hashCode() {
        // Both arrays are hashed by content in data-then-key order, so two messages with the same
        // packets get the same hash.
        return java.util.Arrays.deepHashCode(new Object[] {this.getDataPacket(), this.getKeyPacket()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PGPSplitMessage").append("{");
        b.append("DataPacket:").append(this.getDataPacket()).append(",");
        // Byte arrays are appended through their Object.toString, so the output shows an identity
        // string such as [B@ followed by a hex hash rather than the packet bytes, and a trailing
        // comma comes before the closing brace.
        b.append("KeyPacket:").append(this.getKeyPacket()).append(",");
        return b.append("}").toString();
    }
}
