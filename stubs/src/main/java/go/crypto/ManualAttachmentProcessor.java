// Stand-in for the native library that the bindings load: an attachment encrypted into the caller's buffer.
package go.crypto;

import java.io.IOException;
import java.io.OutputStream;

public class ManualAttachmentProcessor {
    AttachmentProcessor processor;
    /** The caller's array that takes the data packet, and how much of it is written. */
    byte[] buffer;
    int length;

    /** The data packet's stream into buffer; it throws when buffer is full. */
    OutputStream sink() {
        return new OutputStream() {
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                if (len > buffer.length - length) throw new IOException("the data buffer is too small for the encrypted data");
                System.arraycopy(b, off, buffer, length, len);
                length += len;
            }
        };
    }

    public void finish() throws Exception {
        processor.end();
    }

    public long getDataLength() {
        return length;
    }

    public byte[] getKeyPacket() {
        return processor.keys.toByteArray();
    }

    public void process(byte[] plainData) throws Exception {
        processor.process(plainData);
    }
}
