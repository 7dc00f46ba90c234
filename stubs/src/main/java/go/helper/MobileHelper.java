// Stand-in for the native library that the bindings load: the mobile stream adapters of the helper package.
package go.helper;

final class MobileHelper {
    private MobileHelper() {}

    /**
     * Only a hint the JVM may ignore; Go's debug.FreeOSMemory forces a collection and returns
     * freed memory to the OS.
     */
    static void freeOSMemory() {
        System.gc();
    }

    static Go2AndroidReader newGo2AndroidReader(go.crypto.Reader r) {
        return new Go2AndroidReader(r);
    }

    static Go2IOSReader newGo2IOSReader(go.crypto.Reader r) {
        return new Go2IOSReader(r);
    }

    static Mobile2GoReader newMobile2GoReader(MobileReader r) {
        return new Mobile2GoReader(r);
    }

    static Mobile2GoWriter newMobile2GoWriter(go.crypto.Writer w) {
        return new Mobile2GoWriter(w);
    }

    static Mobile2GoWriterWithSHA256 newMobile2GoWriterWithSHA256(go.crypto.Writer w) throws Exception {
        return new Mobile2GoWriterWithSHA256(w);
    }

    static MobileReadResult newMobileReadResult(long n, boolean eof, byte[] data) {
        MobileReadResult r = new MobileReadResult();
        r.N = n;
        r.IsEOF = eof;
        r.Data = data;
        return r;
    }

    static go.crypto.SignatureVerificationError verifySignatureExplicit(go.crypto.PlainMessageReader mr) throws Exception {
        return mr.verifySignatureExplicit();
    }
}
