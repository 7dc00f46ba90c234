/*
 * Java handle for one native OpenPGP key, created from binary or armored data or returned by other
 * calls. Its methods cover export (armor, serialize and public-only forms), inspection
 * (fingerprints, key ID and flags such as expiry and revocation) and passphrase handling, where
 * lock, unlock, copy and toPublic each return a Key.
 */
package com.torvolio.gopenpgp.crypto;

import go.Seq;

import java.util.Arrays;

public final class Key implements Seq.Proxy
{
    private final int refnum;
    static { Crypto.touch(); }
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * The constructors take binary or armored key data and declare no exception, unlike
     * Crypto.newKey and Crypto.newKeyFromArmored, which take the same input types.
     */
    public Key(byte[] binKeyBytes) { this.refnum = __NewKey(binKeyBytes); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewKey(byte[] binKeyBytes);
    
    public Key(String armoredKey) { this.refnum = __NewKeyFromArmored(armoredKey); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewKeyFromArmored(String armoredKey);
    
    Key(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native String armor() throws Exception;
    
    public native String armorWithCustomHeaders(String comment, String version) throws Exception;
    
    public native boolean canEncrypt();
    
    public native boolean canVerify();
    
    public native boolean check() throws Exception;
    
    public native boolean clearPrivateParams();
    
    public native Key copy() throws Exception;
    
    public native String getArmoredPublicKey() throws Exception;
    
    public native String getArmoredPublicKeyWithCustomHeaders(String comment, String version) throws Exception;
    
    public native String getFingerprint();
    
    public native String getHexKeyID();
    
    public native byte[] getPublicKey() throws Exception;
    
    public native String getSHA256Fingerprint();
    
    public native boolean isExpired();
    
    public native boolean isForwardingKey();
    
    /**
     * isLocked and isUnlocked both declare Exception, unlike isPrivate.
     */
    public native boolean isLocked() throws Exception;
    
    public native boolean isPrivate();
    
    public native boolean isRevoked();
    
    public native boolean isUnlocked() throws Exception;
    
    public native Key lock(byte[] passphrase) throws Exception;
    
    public native void printFingerprints();
    
    public native byte[] serialize() throws Exception;
    
    public native Key toPublic() throws Exception;
    
    public native Key unlock(byte[] passphrase) throws Exception;
    
    /**
     * equals compares no fields, so every Key equals every other Key and hashCode is constant;
     * getFingerprint gives a value that can tell keys apart.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Key)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {  });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Key").append("{");
        return b.append("}").toString();
    }
}
