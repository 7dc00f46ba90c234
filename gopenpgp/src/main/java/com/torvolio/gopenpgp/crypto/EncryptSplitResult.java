/*
 * Native handle that is both a Writer and a WriteCloser, so it can be written to and closed like
 * the other streams here, and that also yields a key packet through getKeyPacket. KeyRing's
 * encryptSplitStream methods return it.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

public final class EncryptSplitResult implements Seq.Proxy, WriteCloser, Writer
{
    private final int refnum;
    static { Crypto.touch(); }
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    EncryptSplitResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public EncryptSplitResult() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public native byte[] getKeyPacket() throws Exception;
    
    @Override public native long write(byte[] p) throws Exception;
    
    @Override public native void close() throws Exception;
    
    /**
     * With no compared fields, every instance equals every other one and hashCode is constant.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof EncryptSplitResult)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {  });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EncryptSplitResult").append("{");
        return b.append("}").toString();
    }
}
