/*
 * Java proxy for a Go-side plaintext message built from bytes or from a string. It holds data, a
 * text-type flag and a filename, each read and written through native accessors. Conversions to
 * Base64, binary and string, and the text or binary checks, are native too. Equality compares all
 * three fields as Go returns them at call time.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

public final class PlainMessage implements Seq.Proxy {
    static { Crypto.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public PlainMessage(byte[] data) { this.refnum = __NewPlainMessage(data); Seq.trackGoRef(refnum, this); }
    private static native int __NewPlainMessage(byte[] data);

    public PlainMessage(java.lang.String text) { this.refnum = __NewPlainMessageFromString(text); Seq.trackGoRef(refnum, this); }
    private static native int __NewPlainMessageFromString(java.lang.String text);

    PlainMessage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native byte[] getData();
    public final native void setData(byte[] v);

    public final native boolean getTextType();
    public final native void setTextType(boolean v);

    public final native String getFilename();
    public final native void setFilename(String v);

    public native String getBase64();
    public native byte[] getBinary();
    public native String getString();
    public native boolean isBinary();
    public native boolean isText();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PlainMessage)) {
            return false;
        }
        PlainMessage that = (PlainMessage)o;
        byte[] this_data = this.getData();
        byte[] that_data = that.getData();
        if (this_data == null) {
            if (that_data != null)
                return false;
        } else if (!java.util.Arrays.equals(this_data, that_data))
            return false;
        // The text-type flag is compared as a primitive boolean, so a message with the same bytes
        // flagged as text differs from one that is not.
        if (this.getTextType() != that.getTextType())
            return false;
        java.lang.String this_filename = this.getFilename();
        java.lang.String that_filename = that.getFilename();
        if (this_filename == null) {
            if (that_filename != null)
                return false;
        } else if (!this_filename.equals(that_filename))
            return false;
        return true;
    }

    @Override public int hashCode() {
        // deepHashCode hashes the data by content and boxes the boolean, so the hash uses the same
        // three fields as equals.
        return java.util.Arrays.deepHashCode(new Object[] {this.getData(), this.getTextType(), this.getFilename()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PlainMessage").append("{");
        // The data array is appended through Object.toString, giving an identity string, not the
        // message bytes.
        b.append("Data:").append(this.getData()).append(",");
        b.append("TextType:").append(this.getTextType()).append(",");
        b.append("Filename:").append(this.getFilename()).append(",");
        return b.append("}").toString();
    }
}
