// Stand-in for the native library that the bindings load: the key transparency InsertionProof record.
package go.ktclient;

public class InsertionProof {
    public long ProofType;
    public long Revision;
    public String VRFProofHex;
    Neighbours neighbours = new Neighbours();

}
