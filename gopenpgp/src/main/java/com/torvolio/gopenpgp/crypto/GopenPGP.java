/*
 * Bare handle to a native GopenPGP object with no methods beyond construction; the public
 * constructor allocates a new native instance, and the package-private one wraps a refnum supplied
 * by native code.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

public final class GopenPGP implements Seq.Proxy
{
    private final int refnum;
    static { Crypto.touch(); }
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    GopenPGP(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public GopenPGP() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    /**
     * Any two instances are equal and hash alike, since no fields are compared.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GopenPGP)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {  });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GopenPGP").append("{");
        return b.append("}").toString();
    }
}
