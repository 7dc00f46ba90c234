/*
 * Checks the adapters that connect mobile-style readers and writers to the library's own Reader
 * and Writer. The data is a 22-byte text read in small steps, and the writer appends to a byte
 * buffer.
 */
package com.torvolio.gopenpgp.helper;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import org.junit.jupiter.api.Test;

class MobileTest {
    static final byte[] DATA = "data from a mobile app".getBytes();

    /** The mobile caller's own reader, ending with IsEOF on its last bytes. */
    static MobileReader mobileReader() {
        // Returns up to max bytes per call and sets IsEOF on the call that empties the input, so
        // the last bytes arrive together with the flag.
        ByteArrayInputStream in = new ByteArrayInputStream(DATA);
        return max -> {
            byte[] b = in.readNBytes((int) max);
            return Helper.newMobileReadResult(b.length, in.available() == 0, b);
        };
    }

    @Test
    void readers() throws Exception {
        Go2AndroidReader android = Helper.newGo2AndroidReader(Helper.newMobile2GoReader(mobileReader()));
        byte[] buf = new byte[100];
        assertEquals(DATA.length, android.read(buf));
        // Android reads follow InputStream rules: all 22 bytes come in one read into the 100-byte
        // buffer, then -1.
        assertEquals(-1, android.read(buf));

        Go2IOSReader ios = Helper.newGo2IOSReader(new Mobile2GoReader(mobileReader()));
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // Reads at most 5 bytes at a time and drops anything carried by the result flagged IsEOF,
        // so the check expects every byte to arrive before that result.
        for (MobileReadResult r; !(r = ios.read(5)).getIsEOF(); ) got.write(r.getData(), 0, (int) r.getN());
        assertArrayEquals(DATA, got.toByteArray());
        MobileReadResult last = Helper.newMobileReadResult(DATA.length, true, DATA);
        // Equality and hashing use the array contents, since each clone is a different array.
        assertEquals(last, new MobileReadResult(DATA.length, true, DATA.clone()));
        assertEquals(last.hashCode(), new MobileReadResult(DATA.length, true, DATA.clone()).hashCode());
    }

    @Test
    void writers() throws Exception {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        com.torvolio.gopenpgp.crypto.Writer own = b -> {
            sink.writeBytes(b);
            return b.length;
        };
        Mobile2GoWriterWithSHA256 w = Helper.newMobile2GoWriterWithSHA256(own);
        // The sink receives DATA twice, once through the hashing writer and once through the plain
        // one, and the recorded digest must match the JDK's SHA-256.
        assertEquals(DATA.length, w.write(DATA));
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(DATA), w.getSHA256());
        Helper.newMobile2GoWriter(own).write(DATA);
        assertEquals(new String(DATA) + new String(DATA), sink.toString());
        Helper.freeOSMemory();
    }
}
