/*
 * Static entry point for the package: its class initializer prepares Seq and runs native _init,
 * and its native factories return constants, feature sets and agent connections. proxyNativeClient
 * lets a NativeClient held on the Go side be called from Java.
 */
package com.torvolio.gopenpgp.localAgent;

import go.Seq;

public abstract class LocalAgent {
    static { Seq.touch(); _init(); }
    
    private LocalAgent() {}
    
    public static void touch() {}
    
    private static native void _init();
    
    
    
    /**
     * The error codes span 0 to 4, but ErrorOther is 4 and ErrorUnreachable is 3, so declaration
     * order differs from numeric order.
     */
    public static final long ErrorClientCertExpired = 0L;
    
    public static final long ErrorClientCertUnknownCA = 1L;
    
    public static final long ErrorInvalidServerCert = 2L;
    
    public static final long ErrorOther = 4L;
    
    public static final long ErrorUnreachable = 3L;
    
    
    public static native Consts constants();
    
    /**
     * Opens a connection to the agent at host ("host:port"), as the AgentConnection constructor does.
     * Throws if Go returns an error while setting up the connection.
     */
    public static native AgentConnection newAgentConnection(String host, String path, String appVersion, String userAgent, String serverName, NativeClient client, Features features, boolean verifyCertificate) throws Exception;
    
    public static native Features newFeatures();
    
    private static final class proxyNativeClient implements Seq.Proxy, NativeClient {
        private final int refnum;
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyNativeClient(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        public native void log(String message);
        public native void onError(long code, String description);
        public native void onState(String state);
        public native void onStatusUpdate(StatusMessage status);
    }
}
