// Stand-in for the native library that the bindings load: an OpenPGP message in binary form.
package go.crypto;

import go.armor.Armor;
import go.constants.Constants;
import java.nio.charset.StandardCharsets;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory;
import org.json.JSONArray;

public class PGPMessage {
    public byte[] Data;

    public String getArmored() throws Exception {
        return Armor.armorWithType(Data, Constants.PGPMessageHeader);
    }

    public String getArmoredWithCustomHeaders(String comment, String version) throws Exception {
        return Armor.armorWithTypeAndCustomHeaders(Data, Constants.PGPMessageHeader, comment, version);
    }

    public byte[] getBinary() {
        return Data;
    }

    /** The key IDs its key packets are encrypted to, as a JSON array of hex strings; null if none. */
    public byte[] getHexEncryptionKeyIDsJson() throws Exception {
        JSONArray ids = new JSONArray();
        if (new JcaPGPObjectFactory(Data).nextObject() instanceof PGPEncryptedDataList l) {
            for (PGPEncryptedData d : l) if (d instanceof PGPPublicKeyEncryptedData p) ids.put(String.format("%016x", p.getKeyID()));
        }
        return json(ids);
    }

    /** The key IDs of its one-pass signatures that can be read without a key, as a JSON array of hex strings; null if none. */
    public byte[] getHexSignatureKeyIDsJson() throws Exception {
        JSONArray ids = new JSONArray();
        JcaPGPObjectFactory f = new JcaPGPObjectFactory(Data);
        Object o = f.nextObject();
        if (o instanceof PGPCompressedData c) o = new JcaPGPObjectFactory(c.getDataStream()).nextObject();
        if (o instanceof PGPOnePassSignatureList l) for (PGPOnePassSignature s : l) ids.put(String.format("%016x", s.getKeyID()));
        return json(ids);
    }

    private static byte[] json(JSONArray ids) {
        return ids.isEmpty() ? null : ids.toString().getBytes(StandardCharsets.UTF_8);
    }

    public PGPSplitMessage separateKeyAndData(long estimatedSize, long stringLengthEstimate) throws Exception { return splitMessage(); }
    public PGPSplitMessage splitMessage() throws Exception { return SessionKeys.split(Data); }
}
