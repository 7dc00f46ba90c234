// Stand-in for the native library that the bindings load: the 256 neighbour hashes of an insertion proof.
package go.ktclient;

import org.bouncycastle.util.encoders.Hex;

public class Neighbours {
    final byte[][] hashes = new byte[256][];

    public void setNeighbour(long i, String neighbour) throws Exception {
        if (i < 0 || i >= hashes.length) throw new Exception("neighbour index " + i + " is out of range 0..255");
        try {
            hashes[(int) i] = Hex.decodeStrict(neighbour);
        } catch (RuntimeException e) {
            throw new Exception("neighbour " + i + " is not hex: " + neighbour);
        }
    }
}
