// Stand-in for the native library that the bindings load: a plain message (data, text flag, file name).
package go.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class PlainMessage {
    public byte[] Data;
    public boolean TextType;
    public String Filename;

    public String getBase64() {
        return Base64.getEncoder().encodeToString(Data);
    }

    public byte[] getBinary() {
        return Data;
    }

    public String getString() {
        return new String(Data, StandardCharsets.UTF_8);
    }

    public boolean isBinary() {
        return !TextType;
    }

    public boolean isText() {
        return TextType;
    }
}
