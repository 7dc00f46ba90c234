/*
 * Holds one epoch record as seven values kept in a Go object: three longs (ID, issuer and time)
 * and four strings (two chain hashes, a certificate chain and a tree hash). The public constructor
 * builds the Go object through __NewEpoch and registers the returned refnum. The package-private
 * constructor adopts a refnum that already exists. Accessors are native and read or write the Go
 * values directly. equals, hashCode and toString all go through them, so each of those calls
 * crosses into Go once per field.
 */
package com.torvolio.gopenpgp.ktclient;

import go.Seq;

import java.util.Arrays;

public final class Epoch implements Seq.Proxy {
    static {
        // Touching Ktclient runs its static block, which starts Seq and the Go package init before
        // any native call below.
        Ktclient.touch();
    }

    /**
     * Handle naming the Go object; it is the only Java state and it is fixed after construction.
     */
    private final int refnum;

    @Override public final int incRefnum() {
        // Registers another Go reference for this handle with Seq before the number is returned to
        // the caller.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public Epoch(long epochID, String previousChainHash, String certificateChain, long certificateIssuer, String treeHash, String chainHash, long certificateTime) {
        this.refnum = __NewEpoch(epochID, previousChainHash, certificateChain, certificateIssuer, treeHash, chainHash, certificateTime);
        // Registers the new refnum with Seq under this proxy right after the Go object is created.
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewEpoch(long epochID, String previousChainHash, String certificateChain, long certificateIssuer, String treeHash, String chainHash, long certificateTime);

    /**
     * Adopts an existing refnum instead of creating a new Go object.
     */
    Epoch(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native long getEpochID();
    public final native void setEpochID(long v);

    public final native String getPreviousChainHash();
    public final native void setPreviousChainHash(String v);

    public final native String getCertificateChain();
    public final native void setCertificateChain(String v);

    public final native long getCertificateIssuer();
    public final native void setCertificateIssuer(long v);

    public final native String getTreeHash();
    public final native void setTreeHash(String v);

    public final native String getChainHash();
    public final native void setChainHash(String v);

    public final native long getCertificateTime();
    public final native void setCertificateTime(long v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Epoch)) {
            return false;
        }
        Epoch that = (Epoch)o;
        {
            long a = this.getEpochID();
            long b = that.getEpochID();
            if (a != b) {
                return false;
            }
        }
        {
            String a = this.getPreviousChainHash();
            String b = that.getPreviousChainHash();
            // Strings match when both are null or equal by content; a null on only one side is a
            // mismatch.
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        {
            String a = this.getCertificateChain();
            String b = that.getCertificateChain();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        {
            long a = this.getCertificateIssuer();
            long b = that.getCertificateIssuer();
            if (a != b) {
                return false;
            }
        }
        {
            String a = this.getTreeHash();
            String b = that.getTreeHash();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        {
            String a = this.getChainHash();
            String b = that.getChainHash();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        {
            long a = this.getCertificateTime();
            long b = that.getCertificateTime();
            if (a != b) {
                return false;
            }
        }
        return true;
    }

    @Override public int hashCode() {
        // Longs are boxed and strings hash by content, so objects that are equal under equals get
        // the same hash.
        return Arrays.hashCode(new Object[] {
            getEpochID(),
            getPreviousChainHash(),
            getCertificateChain(),
            getCertificateIssuer(),
            getTreeHash(),
            getChainHash(),
            getCertificateTime()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Epoch").append("{");
        b.append("EpochID:").append(getEpochID()).append(",");
        b.append("PreviousChainHash:").append(getPreviousChainHash()).append(",");
        b.append("CertificateChain:").append(getCertificateChain()).append(",");
        b.append("CertificateIssuer:").append(getCertificateIssuer()).append(",");
        b.append("TreeHash:").append(getTreeHash()).append(",");
        b.append("ChainHash:").append(getChainHash()).append(",");
        // Every field is followed by a comma, so the output ends like CertificateTime:0,}.
        b.append("CertificateTime:").append(getCertificateTime()).append(",");
        return b.append("}").toString();
    }
}
