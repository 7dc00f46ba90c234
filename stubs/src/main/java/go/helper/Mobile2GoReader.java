// Stand-in for the native library that the bindings load: a mobile caller's MobileReader as a Reader.
package go.helper;

public class Mobile2GoReader implements go.crypto.Reader {
    final MobileReader r;
    boolean eof;

    Mobile2GoReader(MobileReader r) {
        this.r = r;
    }

    public long read(byte[] p) throws Exception {
        if (eof) throw new Exception("EOF");
        MobileReadResult res = r.read(p.length);
        int n = (int) res.N;
        if (n > 0) System.arraycopy(res.Data, 0, p, 0, n);
        eof = res.IsEOF;
        if (eof && n == 0) throw new Exception("EOF");
        return n;
    }
}
