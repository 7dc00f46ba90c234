/*
 * Entry point for the ktclient bindings. Loading it starts Seq and runs the Go package init once.
 * Its static natives build epochs and insertion proofs and verify them.
 */
package com.torvolio.gopenpgp.ktclient;

import go.Seq;

public abstract class Ktclient {
    private Ktclient() {} // uninstantiable

    /**
     * Has no body; a call only forces this class to load, which runs the static block.
     */
    public static void touch() {}

    private static native void _init();

    static {
        // Initialize the Go runtime and call the init functions
        // of the imported Go packages.
        Seq.touch();
        _init();
    }

    public static native Epoch newEpoch(long epochID, String previousChainHash, String certificateChain, long certificateIssuer, String treeHash, String chainHash, long certificateTime);

    public static native InsertionProof newInsertionProof(long proofType, long revision, String vrfProofHex, Neighbours neighbours);

    public static native long verifyEpoch(Epoch epoch, String verifyKey, long epochID) throws Exception;

    public static native void verifyInsertionProof(String vrfKey, String treeHashHex, String previousTreeHashHex, String addressID, InsertionProof insertionProof) throws Exception;

    public static final String Version = "0.0.1";
}
