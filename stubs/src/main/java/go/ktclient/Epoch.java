// Stand-in for the native library that the bindings load: the key transparency Epoch record.
package go.ktclient;

public class Epoch {
    public long EpochID;
    public String PreviousChainHash;
    public String CertificateChain;
    public long CertificateIssuer;
    public String TreeHash;
    public String ChainHash;
    public long CertificateTime;

}
