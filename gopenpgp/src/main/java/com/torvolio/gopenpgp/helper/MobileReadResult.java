/*
 * Wraps one read outcome held in a Go object: a count, an end-of-stream flag and a byte array. The
 * Java side keeps only refnum. Every getter and setter crosses into native code. equals, hashCode
 * and toString are built from those getters, so they reflect the Go values at the moment of the
 * call.
 */
package com.torvolio.gopenpgp.helper;

import go.Seq;

import java.util.Arrays;

public final class MobileReadResult implements Seq.Proxy {
    static {
        // Loading this class first loads Helper, so Helper's static setup runs before any native
        // method here is used.
        Helper.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public MobileReadResult(long n, boolean isEOF, byte[] data) {
        this.refnum = __NewMobileReadResult(n, isEOF, data);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewMobileReadResult(long n, boolean isEOF, byte[] data);

    MobileReadResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native long getN();
    public final native void setN(long v);

    public final native boolean getIsEOF();
    public final native void setIsEOF(boolean v);

    public final native byte[] getData();
    public final native void setData(byte[] v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MobileReadResult)) {
            return false;
        }
        MobileReadResult that = (MobileReadResult)o;
        {
            long a = this.getN();
            long b = that.getN();
            if (a != b) {
                return false;
            }
        }
        {
            boolean a = this.getIsEOF();
            boolean b = that.getIsEOF();
            if (a != b) {
                return false;
            }
        }
        {
            byte[] a = this.getData();
            byte[] b = that.getData();
            // Arrays are compared by content with Arrays.equals, and two null arrays count as
            // equal.
            if (a == null ? b != null : !Arrays.equals(a, b)) {
                return false;
            }
        }
        return true;
    }

    @Override public int hashCode() {
        // deepHashCode hashes the byte array by its contents, which matches the content comparison
        // in equals.
        return Arrays.deepHashCode(new Object[] {
            getN(),
            getIsEOF(),
            getData()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MobileReadResult").append("{");
        b.append("N:").append(getN()).append(",");
        b.append("IsEOF:").append(getIsEOF()).append(",");
        // The byte array is appended in its default identity form, so output looks like
        // MobileReadResult{N:5,IsEOF:false,Data:[B@…,}, with a trailing comma.
        b.append("Data:").append(getData()).append(",");
        return b.append("}").toString();
    }
}
