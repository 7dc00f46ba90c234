// Stand-in for the native library that the bindings load: the context a signature is made in.
package go.crypto;

public class SigningContext {
    public String Value;
    public boolean IsCritical;

    /** Adds the context notation (Constants.SignatureContextName = Value, critical when IsCritical) to a signature's hashed subpackets. */
    void addTo(org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator hashed) {
        hashed.addNotationData(IsCritical, true, go.constants.Constants.SignatureContextName, Value);
    }
}
