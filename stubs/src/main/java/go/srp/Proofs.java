// Stand-in for the native library that the bindings load: the proofs of an SRP-6a login.
package go.srp;

public class Proofs {
    public byte[] ClientProof;
    public byte[] ClientEphemeral;
    public byte[] ExpectedServerProof;
}
