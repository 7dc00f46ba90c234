// Stand-in for the native library that the bindings load: a mobile caller's Writer that must take every byte.
package go.helper;

public class Mobile2GoWriter implements go.crypto.Writer {
    final go.crypto.Writer w;

    Mobile2GoWriter(go.crypto.Writer w) {
        this.w = w;
    }

    public long write(byte[] p) throws Exception {
        long n = w.write(p);
        if (n != p.length) throw new Exception("short write: " + n + " of " + p.length + " bytes");
        return n;
    }
}
