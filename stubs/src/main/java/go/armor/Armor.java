// Stand-in for the native library that the bindings load: ASCII armor on Bouncy Castle.
package go.armor;

import go.constants.Constants;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.bcpg.ArmoredOutputStream;

public final class Armor {
    private Armor() {}

    /** Armored as a private or public key block, as the first packet says. */
    public static String armorKey(byte[] binaryKey) throws Exception {
        return armorWithTypeAndCustomHeaders(binaryKey, null, Constants.ArmorHeaderComment, Constants.ArmorHeaderVersion);
    }

    public static String armorWithType(byte[] binary, String msgtype) throws Exception {
        return armorWithTypeAndCustomHeaders(binary, msgtype, Constants.ArmorHeaderComment, Constants.ArmorHeaderVersion);
    }

    /** Armored with this block type (null: the one the first packet calls for); an empty header value is left out. */
    public static String armorWithTypeAndCustomHeaders(byte[] binary, String msgtype, String customComment, String customVersion) throws Exception {
        ArmoredOutputStream.Builder b = ArmoredOutputStream.builder().clearHeaders();
        if (!customVersion.isEmpty()) b.setVersion(customVersion);
        if (!customComment.isEmpty()) b.setComment(customComment);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ArmoredOutputStream a = b.build(out)) {
            a.write(binary);
        }
        String armored = out.toString(StandardCharsets.UTF_8);
        return msgtype == null ? armored : armored.replaceAll("-----(BEGIN|END) [^-]+-----", "-----$1 " + msgtype + "-----");
    }

    public static byte[] unarmor(String input) throws Exception {
        try (ArmoredInputStream in = new ArmoredInputStream(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)))) {
            if (in.getArmorHeaderLine() == null) throw new Exception("input is not armored");
            return in.readAllBytes();
        }
    }
}
