/*
 * Java proxy for a Go-side record of a numeric code, a final flag and a description, each accessed
 * through native getters and setters via refnum; equals compares all three values and not the
 * reference number.
 */
package com.torvolio.gopenpgp.localAgent;

import go.Seq;

public final class Reason implements Seq.Proxy {
    static { LocalAgent.touch(); }
    
    private final int refnum;
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    Reason(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Reason() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native long getCode();
    public final native void setCode(long v);
    public final native boolean getFinal();
    public final native void setFinal(boolean v);
    public final native String getDescription();
    public final native void setDescription(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Reason)) {
            return false;
        }
        Reason that = (Reason)o;
        if (getCode() != that.getCode()) { return false; }
        // getFinal is compared as a primitive boolean, so it has no null case.
        if (getFinal() != that.getFinal()) { return false; }
        java.lang.String thisDescription = getDescription();
        java.lang.String thatDescription = that.getDescription();
        if (thisDescription == null) {
            if (thatDescription != null) { return false; }
        } else if (!thisDescription.equals(thatDescription)) { return false; }
        return true;
    }
    
    @Override public int hashCode() {
        // A Boolean hashes to 1231 for true and 1237 for false. Code 5, final true and a null
        // description give 31*1+5 = 36, then 31*36+1231 = 2347, then 31*2347+0 = 72757.
        return java.util.Arrays.hashCode(new Object[] { getCode(), getFinal(), getDescription() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Reason").append("{");
        b.append("Code:").append(getCode()).append(",");
        // With a null description this prints, for example,
        // "Reason{Code:5,Final:true,Description:null,}".
        b.append("Final:").append(getFinal()).append(",");
        b.append("Description:").append(getDescription()).append(",");
        return b.append("}").toString();
    }
}
