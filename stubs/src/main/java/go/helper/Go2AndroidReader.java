// Stand-in for the native library that the bindings load: a Reader that answers -1 at the end, as Android's streams do.
package go.helper;

public class Go2AndroidReader implements go.crypto.Reader {
    final go.crypto.Reader r;

    Go2AndroidReader(go.crypto.Reader r) {
        this.r = r;
    }

    public long read(byte[] p) throws Exception {
        try {
            return r.read(p);
        } catch (Exception e) {
            if ("EOF".equals(e.getMessage())) return -1;
            throw e;
        }
    }
}
