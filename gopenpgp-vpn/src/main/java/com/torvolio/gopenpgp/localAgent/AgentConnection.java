/*
 * AgentConnection wraps a native agent connection held by reference number. The constructor passes
 * host, path, version strings, a NativeClient callback, Features and a certificate flag to native
 * code. State and status are stored natively, and every getter and setter call crosses the bridge.
 * Equality, hashing and text output all read state and status again at call time, so results can
 * change as the connection updates.
 */
package com.torvolio.gopenpgp.localAgent;

import go.Seq;

import java.util.Arrays;

public final class AgentConnection implements Seq.Proxy {

    static {
        // Triggers LocalAgent's static initializer before any connection is created or wrapped.
        LocalAgent.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * All eight arguments are passed straight to native code, which returns the reference number
     * this proxy is registered under.
     */
    public AgentConnection(final String host, final String path, final String appVersion, final String userAgent, final String serverName, final NativeClient callback, final Features features, final boolean verifyCertificate) { this.refnum = __NewAgentConnection(host, path, appVersion, userAgent, serverName, callback, features, verifyCertificate); Seq.trackGoRef(refnum, this); }
    private static native int __NewAgentConnection(final String host, final String path, final String appVersion, final String userAgent, final String serverName, final NativeClient callback, final Features features, final boolean verifyCertificate);

    /**
     * Wraps a connection that native code already created instead of opening a new one.
     */
    AgentConnection(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }


    public final native String getState();
    
    public final native void setState(String v);
    
    public final native StatusMessage getStatus();
    
    public final native void setStatus(StatusMessage v);
    
    /**
     * After close, the object still holds its reference number; only native behavior is affected.
     */
    public native void close();

    public native void setConnectivity(boolean hasConnectivity);

    /**
     * sets local feature flags
     */
    public native void setFeatures(Features features);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof AgentConnection)) {
            return false;
        }
        // Two connections are equal when both state and status match; this is checked field by
        // field, with two native reads per field.
        AgentConnection that = (AgentConnection)o;
        {
            String thisState = this.getState();
            String thatState = that.getState();
            // Null matches only null; for example, a null state against "connected" returns false.
            if (thisState == null) {
                if (thatState != null)
                    return false;
            } else if (!thisState.equals(thatState)) {
                return false;
            }
        }
        {
            StatusMessage thisStatus = this.getStatus();
            StatusMessage thatStatus = that.getStatus();
            if (thisStatus == null) {
                if (thatStatus != null)
                    return false;
            } else if (!thisStatus.equals(thatStatus)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so equal connections hash alike.
        return Arrays.hashCode(new Object[] {getState(), getStatus()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("AgentConnection").append("{");
        // Null values print as "null" and every field is followed by a comma, giving for example
        // AgentConnection{State:null,Status:null,}.
        b.append("State:").append(getState()).append(",");
        b.append("Status:").append(getStatus()).append(",");
        return b.append("}").toString();
    }
}
