// Stand-in for the native library that the bindings load: a message's key packets and data packet apart.
package go.crypto;

import java.io.ByteArrayInputStream;
import org.bouncycastle.bcpg.BCPGInputStream;
import org.bouncycastle.util.Arrays;

public class PGPSplitMessage {
    public byte[] DataPacket;
    public byte[] KeyPacket;

    public String getArmored() throws Exception {
        return go.armor.Armor.armorWithType(getBinary(), go.constants.Constants.PGPMessageHeader);
    }

    /** The key packets, then the data packet. */
    public byte[] getBinary() {
        return Arrays.concatenate(KeyPacket, DataPacket);
    }

    public byte[] getBinaryDataPacket() {
        return DataPacket;
    }

    public byte[] getBinaryKeyPacket() {
        return KeyPacket;
    }

    public long getNumberOfKeyPackets() throws Exception {
        BCPGInputStream in = new BCPGInputStream(new ByteArrayInputStream(KeyPacket));
        long n = 0;
        while (in.readPacket() != null) n++;
        return n;
    }

    public PGPMessage getPGPMessage() {
        return Messages.newPGPMessage(getBinary());
    }
}
