/*
 * Java proxy for a Go-side store of boolean, integer and string values keyed by name, with key
 * listing, removal, a count and JSON conversion, all done natively through refnum;
 * LocalAgent.newFeatures() also returns one.
 */
package com.torvolio.gopenpgp.localAgent;

import go.Seq;

public final class Features implements Seq.Proxy {
    static { LocalAgent.touch(); }
    
    private final int refnum;
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    
    public Features() { this.refnum = __NewFeatures(); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewFeatures();
    
    Features(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native boolean getBool(String name);
    public native long getCount();
    public native long getInt(String name);
    public native StringArray getKeys();
    public native String getString(String name);
    public native boolean hasKey(String name);
    /**
     * Both JSON methods throw when the native side reports an error.
     */
    public native byte[] marshalJSON() throws Exception;
    public native void remove(String name);
    public native void setBool(String name, boolean value);
    public native void setInt(String name, long value);
    public native void setString(String name, String value);
    public native void unmarshalJSON(byte[] b) throws Exception;
    
    /**
     * Equality ignores the stored keys, so any two Features proxies are equal and hashCode is
     * always 1, the value Arrays.hashCode gives an empty array; a HashSet therefore holds at most
     * one Features.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Features)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {  });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Features").append("{");
        return b.append("}").toString();
    }
}
