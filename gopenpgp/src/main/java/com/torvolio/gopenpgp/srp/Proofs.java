/*
 * Carries three SRP byte arrays in a Go object: the client proof, client ephemeral and expected
 * server proof. Auth.generateProofs returns one. The no-argument constructor makes one whose
 * fields are set through the native setters. equals, hashCode and toString read the fields back
 * through the getters.
 */
package com.torvolio.gopenpgp.srp;

import go.Seq;

import java.util.Arrays;

public final class Proofs implements Seq.Proxy {
    static {
        Srp.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Adopts an existing refnum without creating a Go object.
     */
    Proofs(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public Proofs() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native byte[] getClientProof();
    public final native void setClientProof(byte[] v);

    public final native byte[] getClientEphemeral();
    public final native void setClientEphemeral(byte[] v);

    public final native byte[] getExpectedServerProof();
    public final native void setExpectedServerProof(byte[] v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Proofs)) {
            return false;
        }
        Proofs that = (Proofs)o;
        {
            byte[] a = this.getClientProof();
            byte[] b = that.getClientProof();
            // Each array is compared by content, and a null only matches another null.
            if (a == null ? b != null : !Arrays.equals(a, b)) {
                return false;
            }
        }
        {
            byte[] a = this.getClientEphemeral();
            byte[] b = that.getClientEphemeral();
            if (a == null ? b != null : !Arrays.equals(a, b)) {
                return false;
            }
        }
        {
            byte[] a = this.getExpectedServerProof();
            byte[] b = that.getExpectedServerProof();
            if (a == null ? b != null : !Arrays.equals(a, b)) {
                return false;
            }
        }
        return true;
    }

    @Override public int hashCode() {
        // deepHashCode uses array contents, so proofs that are equal under equals hash alike.
        return Arrays.deepHashCode(new Object[] {
            getClientProof(),
            getClientEphemeral(),
            getExpectedServerProof()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Proofs").append("{");
        b.append("ClientProof:").append(getClientProof()).append(",");
        b.append("ClientEphemeral:").append(getClientEphemeral()).append(",");
        // Arrays print in identity form, for example Proofs{ClientProof:[B@…,…}, not as their
        // bytes.
        b.append("ExpectedServerProof:").append(getExpectedServerProof()).append(",");
        return b.append("}").toString();
    }
}
