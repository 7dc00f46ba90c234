// Stand-in for the native library that the bindings load: cleartext-signed text.
package go.crypto;

import static go.constants.Constants.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.bouncycastle.bcpg.ArmoredOutputStream;

public class ClearTextMessage {
    public byte[] Data;
    public byte[] Signature;

    /** The text, dash-escaped under a Hash header, followed by the armored signature. */
    public String getArmored() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ArmoredOutputStream a = ArmoredOutputStream.builder().setVersion(ArmorHeaderVersion).setComment(ArmorHeaderComment).build(out);
        a.beginClearText(Signatures.parse(Signature).getHashAlgorithm());
        a.write(Data);
        a.write('\n');
        a.endClearText();
        a.write(Signature);
        a.close();
        return out.toString(StandardCharsets.UTF_8);
    }

    public byte[] getBinary() throws Exception {
        return Data;
    }

    public byte[] getBinarySignature() throws Exception {
        return Signature;
    }

    public String getString() throws Exception {
        return new String(Data, StandardCharsets.UTF_8);
    }
}
