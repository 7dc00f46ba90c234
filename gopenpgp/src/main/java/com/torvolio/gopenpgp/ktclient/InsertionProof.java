/*
 * Holds an insertion proof as a Go object with a proof type, a revision and a hex string, plus a
 * Neighbours value passed only at construction. Accessors are native. equals, hashCode and
 * toString compare or print only the three readable fields.
 */
package com.torvolio.gopenpgp.ktclient;

import go.Seq;

import java.util.Arrays;

public final class InsertionProof implements Seq.Proxy {
    static {
        Ktclient.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * The neighbours argument goes straight to Go and no getter returns it. Two proofs with
     * different neighbours therefore still compare equal if the other three fields match.
     */
    public InsertionProof(long proofType, long revision, String vrfProofHex, Neighbours neighbours) {
        this.refnum = __NewInsertionProof(proofType, revision, vrfProofHex, neighbours);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewInsertionProof(long proofType, long revision, String vrfProofHex, Neighbours neighbours);

    /**
     * Adopts an existing Go refnum rather than creating a new object.
     */
    InsertionProof(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native long getProofType();
    public final native void setProofType(long v);

    public final native long getRevision();
    public final native void setRevision(long v);

    public final native String getVRFProofHex();
    public final native void setVRFProofHex(String v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof InsertionProof)) {
            return false;
        }
        InsertionProof that = (InsertionProof)o;
        {
            long a = this.getProofType();
            long b = that.getProofType();
            if (a != b) {
                return false;
            }
        }
        {
            long a = this.getRevision();
            long b = that.getRevision();
            if (a != b) {
                return false;
            }
        }
        {
            String a = this.getVRFProofHex();
            String b = that.getVRFProofHex();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    @Override public int hashCode() {
        // The hash covers the same three fields that equals checks, so equal proofs get equal
        // hashes.
        return Arrays.hashCode(new Object[] {
            getProofType(),
            getRevision(),
            getVRFProofHex()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("InsertionProof").append("{");
        b.append("ProofType:").append(getProofType()).append(",");
        b.append("Revision:").append(getRevision()).append(",");
        // Output has the form InsertionProof{ProofType:1,Revision:3,VRFProofHex:ab,}, with a
        // trailing comma.
        b.append("VRFProofHex:").append(getVRFProofHex()).append(",");
        return b.append("}").toString();
    }
}
