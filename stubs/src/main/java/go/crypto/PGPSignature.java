// Stand-in for the native library that the bindings load: a detached signature.
package go.crypto;

public class PGPSignature {
    public byte[] Data;

    public String getArmored() throws Exception {
        return go.armor.Armor.armorWithType(Data, go.constants.Constants.PGPSignatureHeader);
    }

    public byte[] getBinary() throws Exception {
        return Data;
    }
}
