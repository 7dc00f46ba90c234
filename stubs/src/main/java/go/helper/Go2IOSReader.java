// Stand-in for the native library that the bindings load: a Reader read as MobileReadResults, as iOS callers do.
package go.helper;

public class Go2IOSReader implements MobileReader {
    final go.crypto.Reader r;

    Go2IOSReader(go.crypto.Reader r) {
        this.r = r;
    }

    public MobileReadResult read(long size) throws Exception {
        byte[] buf = new byte[(int) size];
        int n;
        try {
            n = (int) r.read(buf);
        } catch (Exception e) {
            if ("EOF".equals(e.getMessage())) return MobileHelper.newMobileReadResult(0, true, new byte[0]);
            throw e;
        }
        return MobileHelper.newMobileReadResult(n, false, java.util.Arrays.copyOf(buf, n));
    }
}
