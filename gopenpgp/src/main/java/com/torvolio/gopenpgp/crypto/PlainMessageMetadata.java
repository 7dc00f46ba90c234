/*
 * Java proxy for Go-side metadata of a plaintext message: a binary flag, a filename and a
 * modification time, set at construction and changeable through native setters. It holds no byte
 * arrays, so equals, hashCode and toString work on the three values read from Go at call time.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class PlainMessageMetadata implements Seq.Proxy {
    static { Crypto.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * No conversion or checks happen in Java; isBinary, filename and modTime go to Go as given.
     */
    public PlainMessageMetadata(boolean isBinary, java.lang.String filename, long modTime) { this.refnum = __NewPlainMessageMetadata(isBinary, filename, modTime); Seq.trackGoRef(refnum, this); }
    private static native int __NewPlainMessageMetadata(boolean isBinary, java.lang.String filename, long modTime);

    PlainMessageMetadata(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native boolean getIsBinary();
    public final native void setIsBinary(boolean v);

    public final native String getFilename();
    public final native void setFilename(String v);

    public final native long getModTime();
    public final native void setModTime(long v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PlainMessageMetadata)) {
            return false;
        }
        PlainMessageMetadata that = (PlainMessageMetadata)o;
        if (this.getIsBinary() != that.getIsBinary())
            return false;
        java.lang.String this_filename = this.getFilename();
        java.lang.String that_filename = that.getFilename();
        if (this_filename == null) {
            if (that_filename != null)
                return false;
        } else if (!this_filename.equals(that_filename))
            return false;
        // ModTime is compared as a primitive long, so times that differ by any amount, for example
        // 1000 against 1001, make the metadata unequal.
        if (this.getModTime() != that.getModTime())
            return false;
        return true;
    }

    @Override public int hashCode() {
        // Plain Arrays.hashCode is enough here because none of the boxed fields is an array.
        return java.util.Arrays.hashCode(new Object[] {this.getIsBinary(), this.getFilename(), this.getModTime()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PlainMessageMetadata").append("{");
        b.append("IsBinary:").append(this.getIsBinary()).append(",");
        b.append("Filename:").append(this.getFilename()).append(",");
        b.append("ModTime:").append(this.getModTime()).append(",");
        return b.append("}").toString();
    }
}
