/*
 * KeyPair wraps a native key pair held by reference number. It returns the private and public keys
 * as raw bytes, PKIX bytes, Base64 or PEM text, or in X25519 form. The public PKIX exports may
 * throw.
 */
package com.torvolio.gopenpgp.ed25519;

import go.Seq;

import java.util.Arrays;

public final class KeyPair implements Seq.Proxy {
    
    static {
        // Calling Ed25519.touch forces that class's static initializer to run, so bridge and
        // native setup finish before any KeyPair is built.
        Ed25519.touch();
    }

    private final int refnum;

    /**
     * Adds a reference on the native side for this number and returns it, so the object stays
     * alive while native code holds it.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Asks native code for a new pair and registers this proxy under the reference number it
     * returns.
     */
    public KeyPair() { this.refnum = __NewKeyPair(); Seq.trackGoRef(refnum, this); }
    private static native int __NewKeyPair();

    /**
     * Wraps a reference number handed over by native code instead of creating a new pair.
     */
    KeyPair(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public native void clear();
    
    public native byte[] privateKeyBytes();
    
    public native byte[] privateKeyPKIX();
    
    public native String privateKeyPKIXBase64();
    
    public native String privateKeyPKIXPem();
    
    public native byte[] publicKeyBytes();
    
    public native byte[] publicKeyPKIX() throws Exception;
    
    public native String publicKeyPKIXBase64() throws Exception;
    
    public native String publicKeyPKIXPem() throws Exception;
    
    public native byte[] toX25519();
    
    public native String toX25519Base64();
    
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof KeyPair)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("KeyPair").append("{");
        return b.append("}").toString();
    }
}
