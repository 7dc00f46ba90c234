// Stand-in for the native library that the bindings load: a mobile caller's Writer that also hashes what it takes.
package go.helper;

import java.security.MessageDigest;

public class Mobile2GoWriterWithSHA256 extends Mobile2GoWriter {
    final MessageDigest sha = MessageDigest.getInstance("SHA-256");

    Mobile2GoWriterWithSHA256(go.crypto.Writer w) throws Exception {
        super(w);
    }

    public byte[] getSHA256() throws Exception {
        return ((MessageDigest) sha.clone()).digest();
    }

    public long write(byte[] p) throws Exception {
        super.write(p);
        sha.update(p);
        return p.length;
    }
}
