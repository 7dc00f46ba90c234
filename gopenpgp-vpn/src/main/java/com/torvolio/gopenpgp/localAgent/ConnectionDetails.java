/*
 * ConnectionDetails holds four string fields in native memory: device IP, device country, server
 * IPv4 and server IPv6. Every getter and setter crosses to native code by reference number.
 * Equality, hashing and text output all read these four fields again at call time, so they reflect
 * the current native values rather than a snapshot.
 */
package com.torvolio.gopenpgp.localAgent;

import go.Seq;

import java.util.Arrays;

public final class ConnectionDetails implements Seq.Proxy {

    static {
        // Triggers LocalAgent's static initializer so the native side is ready before any instance
        // exists.
        LocalAgent.touch();
    }

    private final int refnum;

    /**
     * Adds a native-side reference for this number and returns it when the object is passed back
     * to native code.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Adopts a reference number that native code produced, for example when details are returned
     * from a native call.
     */
    ConnectionDetails(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Creates a new native instance whose fields start with whatever native code sets; it
     * registers under the number from __New.
     */
    public ConnectionDetails() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();


    public final native String getDeviceIp();
    
    /**
     * Setters write straight to the native object, so a change is visible through any proxy
     * sharing the same reference number.
     */
    public final native void setDeviceIp(String v);
    
    public final native String getDeviceCountry();
    
    public final native void setDeviceCountry(String v);
    
    public final native String getServerIpv4();
    
    public final native void setServerIpv4(String v);
    
    public final native String getServerIpv6();
    
    public final native void setServerIpv6(String v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ConnectionDetails)) {
            return false;
        }
        // Fields are compared in order: DeviceIp, DeviceCountry, ServerIpv4, then ServerIpv6. The
        // first mismatch returns false, so later getters are not called.
        ConnectionDetails that = (ConnectionDetails)o;
        {
            String thisDeviceIp = this.getDeviceIp();
            String thatDeviceIp = that.getDeviceIp();
            if (thisDeviceIp == null) {
                if (thatDeviceIp != null)
                    return false;
            } else if (!thisDeviceIp.equals(thatDeviceIp)) {
                return false;
            }
        }
        {
            String thisDeviceCountry = this.getDeviceCountry();
            String thatDeviceCountry = that.getDeviceCountry();
            if (thisDeviceCountry == null) {
                if (thatDeviceCountry != null)
                    return false;
            } else if (!thisDeviceCountry.equals(thatDeviceCountry)) {
                return false;
            }
        }
        {
            String thisServerIpv4 = this.getServerIpv4();
            String thatServerIpv4 = that.getServerIpv4();
            if (thisServerIpv4 == null) {
                if (thatServerIpv4 != null)
                    return false;
            } else if (!thisServerIpv4.equals(thatServerIpv4)) {
                return false;
            }
        }
        {
            String thisServerIpv6 = this.getServerIpv6();
            String thatServerIpv6 = that.getServerIpv6();
            if (thisServerIpv6 == null) {
                if (thatServerIpv6 != null)
                    return false;
            } else if (!thisServerIpv6.equals(thatServerIpv6)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that equals compares, keeping the two consistent;
        // Arrays.hashCode accepts null entries.
        return Arrays.hashCode(new Object[] {getDeviceIp(), getDeviceCountry(), getServerIpv4(), getServerIpv6()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ConnectionDetails").append("{");
        // StringBuilder prints null as "null", so an instance with no fields set reads
        // ConnectionDetails{DeviceIp:null,DeviceCountry:null,ServerIpv4:null,ServerIpv6:null,}.
        b.append("DeviceIp:").append(getDeviceIp()).append(",");
        b.append("DeviceCountry:").append(getDeviceCountry()).append(",");
        b.append("ServerIpv4:").append(getServerIpv4()).append(",");
        b.append("ServerIpv6:").append(getServerIpv6()).append(",");
        // The last field keeps its trailing comma before the closing brace, matching the format of
        // AgentConnection.toString.
        return b.append("}").toString();
    }
}
