// Stand-in for the native library that the bindings load: the plain-data end of a message encrypted as a stream.
package go.crypto;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/** Also the WriteCloser of a whole (not split) stream, whose key packets go with the data. */
public class EncryptSplitResult implements WriteCloser, Writer {
    OutputStream plain;
    final ByteArrayOutputStream keyPackets = new ByteArrayOutputStream();

    public byte[] getKeyPacket() {
        return keyPackets.toByteArray();
    }

    public long write(byte[] p) throws Exception {
        plain.write(p);
        return p.length;
    }

    public void close() throws Exception {
        plain.close();
    }
}
