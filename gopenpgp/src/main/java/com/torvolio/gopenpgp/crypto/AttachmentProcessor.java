/*
 * Java handle for a native attachment processor: bytes go in through process, which returns
 * nothing and declares no exception, and finish returns a PGPSplitMessage or throws. The object
 * holds only a refnum naming the native instance.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

public final class AttachmentProcessor implements Seq.Proxy
{
    private final int refnum;
    static { Crypto.touch(); }
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Package-private so native code can wrap an existing instance, while the public constructor
     * asks native code for a new one.
     */
    AttachmentProcessor(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public AttachmentProcessor() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public native void process(byte[] dataBytes);
    
    public native PGPSplitMessage finish() throws Exception;
    
    /**
     * No state is compared, so any two processors are equal and share one hashCode.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof AttachmentProcessor)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {  });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("AttachmentProcessor").append("{");
        return b.append("}").toString();
    }
}
