/*
 * Java proxy for a Go-side object with no accessible fields; it can only be created through __New
 * or wrapped from a native reference number, and is registered with Seq either way.
 */
package com.torvolio.gopenpgp.localAgent;

import go.Seq;

public final class GetMessage implements Seq.Proxy {
    static { LocalAgent.touch(); }
    
    private final int refnum;
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    GetMessage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public GetMessage() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    /**
     * With nothing to compare, any two GetMessage proxies are equal, hashCode is always 1 and
     * toString is "GetMessage{}".
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GetMessage)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GetMessage").append("{");
        return b.append("}").toString();
    }
}
