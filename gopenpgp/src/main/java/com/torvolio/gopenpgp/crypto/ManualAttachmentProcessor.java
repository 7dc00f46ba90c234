/*
 * Java proxy for a Go-side object reached through go.Seq by a reference number. All work,
 * including feeding data bytes in and reading back a key packet and a data length, happens in
 * native methods, and the Java class holds only that number.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class ManualAttachmentProcessor implements Seq.Proxy {
    static { Crypto.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    ManualAttachmentProcessor(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public ManualAttachmentProcessor() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();

    public native void finish() throws Exception;
    public native long getDataLength();
    public native byte[] getKeyPacket();
    public native void process(byte[] dataBytes) throws Exception;

    /**
     * No state is compared, so any two non-null instances are equal and hashCode is always 1.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ManualAttachmentProcessor)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ManualAttachmentProcessor").append("{");
        return b.append("}").toString();
    }
}
