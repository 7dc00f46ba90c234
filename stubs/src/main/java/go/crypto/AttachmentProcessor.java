// Stand-in for the native library that the bindings load: an attachment encrypted piece by piece.
package go.crypto;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class AttachmentProcessor {
    final ByteArrayOutputStream keys = new ByteArrayOutputStream();
    /** Set by SessionKeys.processor: where the data packet goes, the splitter, the stream of the plain data. */
    OutputStream data, split, plain;

    public void process(byte[] dataBytes) throws Exception {
        plain.write(dataBytes);
    }

    /** Ends the message. */
    void end() throws Exception {
        plain.close();
        split.close();
    }

    public PGPSplitMessage finish() throws Exception {
        end();
        return SessionKeys.newPGPSplitMessage(keys.toByteArray(), ((ByteArrayOutputStream) data).toByteArray());
    }
}
