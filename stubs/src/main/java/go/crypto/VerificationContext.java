// Stand-in for the native library that the bindings load: the context a signature must carry.
package go.crypto;

import org.bouncycastle.bcpg.sig.NotationData;

public class VerificationContext {
    public String Value;
    public boolean IsRequired;
    public long RequiredAfter;

    /** Why sig fails this context (a differing context value, or none while required), or null when it passes. */
    String check(org.bouncycastle.openpgp.PGPSignature sig) {
        NotationData[] n = sig.getHashedSubPackets().getNotationDataOccurrences(go.constants.Constants.SignatureContextName);
        if (n.length > 0)
            return n[0].getNotationValue().equals(Value) ? null : "signature context '" + n[0].getNotationValue() + "' does not match '" + Value + "'";
        return IsRequired && sig.getCreationTime().getTime() / 1000 >= RequiredAfter ? "signature has no context, '" + Value + "' is required" : null;
    }
}
