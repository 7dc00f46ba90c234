/*
 * Java proxy for a Go-side object that exposes nothing beyond construction and Seq reference
 * tracking through refnum.
 */
package com.torvolio.gopenpgp.localAgent;

import go.Seq;

public final class MessageSocket implements Seq.Proxy {
    static { LocalAgent.touch(); }
    
    private final int refnum;
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    MessageSocket(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public MessageSocket() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    /**
     * Equality carries no data: every MessageSocket equals every other, all hash to 1
     * (Arrays.hashCode of an empty array), and each prints as "MessageSocket{}".
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MessageSocket)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MessageSocket").append("{");
        return b.append("}").toString();
    }
}
