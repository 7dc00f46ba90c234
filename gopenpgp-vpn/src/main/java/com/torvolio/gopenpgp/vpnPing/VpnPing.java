/*
 * pingSync reports only a boolean result, while pingSyncWithError takes the same arguments and can
 * also throw an exception.
 */
package com.torvolio.gopenpgp.vpnPing;

import go.Seq;

public abstract class VpnPing {
    static {
        Seq.touch();
        _init();
    }

    private VpnPing() {} // uninstantiable

    public static void touch() {}

    private static native void _init();

    public static native boolean pingSync(String ip, long port, String token, long maxWaitTime);

    public static native boolean pingSyncWithError(String ip, long port, String token, long maxWaitTime) throws Exception;
}
