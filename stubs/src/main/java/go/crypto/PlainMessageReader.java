// Stand-in for the native library that the bindings load: the plain data of a message decrypted as a stream.
package go.crypto;

public class PlainMessageReader implements Reader {
    Engine.Decryption d;
    boolean eof;

    public PlainMessageMetadata getMetadata() {
        return d.metadata;
    }

    public long read(byte[] p) throws Exception {
        int n = d.data.read(p, 0, p.length);
        if (n >= 0) return n;
        eof = true;
        throw new Exception("EOF");
    }

    public void verifySignature() throws Exception {
        SignatureVerificationError e = verifySignatureExplicit();
        if (e != null) throw new Exception(e.error());
    }

    /** The signature check (null when good or not asked for); Helper.verifySignatureExplicit goes here. */
    public SignatureVerificationError verifySignatureExplicit() throws Exception {
        if (!eof) throw new Exception("the message must be read to the end before its signature is verified");
        return d.verify();
    }
}
