/*
 * Java proxy for a Go-side error record that holds a numeric code and a text description, both
 * read and written through native accessors addressed by refnum; equals, hashCode and toString
 * read the two values back natively.
 */
package com.torvolio.gopenpgp.localAgent;

import go.Seq;

public final class ErrorMessage implements Seq.Proxy {
    static { LocalAgent.touch(); }
    
    private final int refnum;
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    ErrorMessage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public ErrorMessage() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native long getCode();
    public final native void setCode(long v);
    public final native String getDescription();
    public final native void setDescription(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ErrorMessage)) {
            return false;
        }
        ErrorMessage that = (ErrorMessage)o;
        if (getCode() != that.getCode()) { return false; }
        java.lang.String thisDescription = getDescription();
        java.lang.String thatDescription = that.getDescription();
        if (thisDescription == null) {
            if (thatDescription != null) { return false; }
        } else if (!thisDescription.equals(thatDescription)) { return false; }
        return true;
    }
    
    @Override public int hashCode() {
        // Arrays.hashCode over {code, description}: code 5 with a null description gives 31*1+5 =
        // 36, then 31*36+0 = 1116.
        return java.util.Arrays.hashCode(new Object[] { getCode(), getDescription() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ErrorMessage").append("{");
        // With code 7 and description "x", the result is "ErrorMessage{Code:7,Description:x,}",
        // trailing comma included.
        b.append("Code:").append(getCode()).append(",");
        b.append("Description:").append(getDescription()).append(",");
        return b.append("}").toString();
    }
}
