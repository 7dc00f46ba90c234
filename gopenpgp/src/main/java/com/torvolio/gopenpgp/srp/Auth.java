/*
 * Holds SRP authentication state in a Go object: the modulus, server ephemeral and hashed password
 * as byte arrays, plus a version number. One public constructor takes the login inputs, with the
 * username, salt and signed values as strings. The other takes the password and salt as byte
 * arrays for verifier setup. Both register the returned refnum with Seq. generateProofs and
 * generateVerifier run in Go against this stored state and can throw.
 */
package com.torvolio.gopenpgp.srp;

import go.Seq;

import java.util.Arrays;

public final class Auth implements Seq.Proxy {
    static {
        Srp.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public Auth(long version, String username, byte[] password, String salt, String signedModulus, String serverEphemeral) {
        // The password bytes go to Go together with the signed modulus and server ephemeral
        // strings. Unlike Srp.newAuth, this constructor declares no checked exception.
        this.refnum = __NewAuth(version, username, password, salt, signedModulus, serverEphemeral);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewAuth(long version, String username, byte[] password, String salt, String signedModulus, String serverEphemeral);

    /**
     * For registration, as Srp.newAuthForVerifier: the password is hashed with the salt.
     */
    public Auth(byte[] password, String signedModulus, byte[] salt) {
        this.refnum = __NewAuthForVerifier(password, signedModulus, salt);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewAuthForVerifier(byte[] password, String signedModulus, byte[] salt);

    /**
     * Adopts a refnum for a Go Auth that already exists.
     */
    Auth(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native byte[] getModulus();
    public final native void setModulus(byte[] v);

    public final native byte[] getServerEphemeral();
    public final native void setServerEphemeral(byte[] v);

    public final native byte[] getHashedPassword();
    public final native void setHashedPassword(byte[] v);

    public final native long getVersion();
    public final native void setVersion(long v);

    /**
     * GenerateProofs calculates SRP proofs from a bitSize and returns Proofs.
     */
    public native Proofs generateProofs(long bitSize) throws Exception;

    /**
     * GenerateVerifier generates a password verifier.
     */
    public native byte[] generateVerifier(long bitSize) throws Exception;

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Auth)) {
            return false;
        }
        Auth that = (Auth)o;
        {
            byte[] a = this.getModulus();
            byte[] b = that.getModulus();
            // Byte arrays are compared by content with Arrays.equals, and two nulls count as
            // equal.
            if (a == null ? b != null : !Arrays.equals(a, b)) {
                return false;
            }
        }
        {
            byte[] a = this.getServerEphemeral();
            byte[] b = that.getServerEphemeral();
            if (a == null ? b != null : !Arrays.equals(a, b)) {
                return false;
            }
        }
        {
            byte[] a = this.getHashedPassword();
            byte[] b = that.getHashedPassword();
            if (a == null ? b != null : !Arrays.equals(a, b)) {
                return false;
            }
        }
        {
            long a = this.getVersion();
            long b = that.getVersion();
            if (a != b) {
                return false;
            }
        }
        return true;
    }

    @Override public int hashCode() {
        // deepHashCode hashes the three arrays by content and boxes the version, so it agrees with
        // equals.
        return Arrays.deepHashCode(new Object[] {
            getModulus(),
            getServerEphemeral(),
            getHashedPassword(),
            getVersion()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Auth").append("{");
        b.append("Modulus:").append(getModulus()).append(",");
        b.append("ServerEphemeral:").append(getServerEphemeral()).append(",");
        // Byte arrays print in identity form such as [B@…, so the hashed password bytes do not
        // appear in the text.
        b.append("HashedPassword:").append(getHashedPassword()).append(",");
        b.append("Version:").append(getVersion()).append(",");
        return b.append("}").toString();
    }
}
