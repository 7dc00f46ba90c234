/*
 * Java handle for a native name and email pair; the getters and setters read and write the native
 * fields directly, and equals, hashCode and toString all go through them.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

public final class Identity implements Seq.Proxy
{
    private final int refnum;
    static { Crypto.touch(); }
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    Identity(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Identity() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getName();
    public final native void setName(String v);
    
    public final native String getEmail();
    public final native void setEmail(String v);
    
    /**
     * Two identities are equal when name and email both match by String.equals, with null equal
     * only to null; for example, two with name "A" and a null email are equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Identity)) {
            return false;
        }
        Identity that = (Identity)o;
        String thisName = this.getName();
        String thatName = that.getName();
        if (thisName == null) {
            if (thatName != null) return false;
        } else {
            if (!thisName.equals(thatName)) return false;
        }
        String thisEmail = this.getEmail();
        String thatEmail = that.getEmail();
        if (thisEmail == null) {
            if (thatEmail != null) return false;
        } else {
            if (!thisEmail.equals(thatEmail)) return false;
        }
        return true;
    }
    
    /**
     * hashCode uses the same two fields as equals, so calling setName or setEmail on an identity
     * kept in a hash set or map changes its hash there.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] { getName(), getEmail() });
    }
    
    /**
     * Produces text such as Identity{Name:A,Email:b,}, with a comma before the closing brace.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Identity").append("{");
        b.append("Name:").append(getName()).append(",");
        b.append("Email:").append(getEmail()).append(",");
        return b.append("}").toString();
    }
}
