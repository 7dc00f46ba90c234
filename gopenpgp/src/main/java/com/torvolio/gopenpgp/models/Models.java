package com.torvolio.gopenpgp.models;

import go.Seq;

/**
 * Has no API of its own. Loading it initializes the runtime for this package's proxies.
 */
public abstract class Models {
    private Models() {} // uninstantiable

    public static void touch() {}

    private static native void _init();

    static {
        // Initialize the Go runtime and call the init functions
        // of the imported Go packages.
        Seq.touch();
        // Runs after Seq.touch so the runtime exists before package init is called.
        _init();
    }

}
