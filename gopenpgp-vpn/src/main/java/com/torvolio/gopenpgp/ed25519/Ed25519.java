/*
 * Ed25519 exposes native key functions to Java. Its static initializer prepares the Seq bridge and
 * then runs native setup. Callers can then read or replace the two PKIX prefix byte arrays and
 * create KeyPair objects.
 */
package com.torvolio.gopenpgp.ed25519;

import go.Seq;

public abstract class Ed25519 {
    
    static {
        // Seq must be ready before _init, because native setup runs through the bridge.
        Seq.touch();
        _init();
    }

    private Ed25519() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}
    
    private static native void _init();
    
    public static native void setEd25519PKIXPrivatePrefix(byte[] v);
    
    public static native byte[] getEd25519PKIXPrivatePrefix();
    
    
    public static native void setEd25519PKIXPublicPrefix(byte[] v);
    
    public static native byte[] getEd25519PKIXPublicPrefix();
    
    
    public static native KeyPair newKeyPair() throws Exception;
    
}
