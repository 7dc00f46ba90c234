// Stand-in for the native library that the bindings load: a plain stand-in for key transparency checks
// (chain hash, certificate, Merkle fold), not real KT verification, which needs a verifier no served package offers.
package go.ktclient;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.util.Pack;
import org.bouncycastle.util.encoders.Hex;

public final class Ktclient {
    private Ktclient() {}

    public static Epoch newEpoch(long epochID, String previousChainHash, String certificateChain, long certificateIssuer, String treeHash, String chainHash, long certificateTime) throws Exception {
        Epoch e = new Epoch();
        e.EpochID = epochID;
        e.PreviousChainHash = previousChainHash;
        e.CertificateChain = certificateChain;
        e.CertificateIssuer = certificateIssuer;
        e.TreeHash = treeHash;
        e.ChainHash = chainHash;
        e.CertificateTime = certificateTime;
        return e;
    }

    public static InsertionProof newInsertionProof(long proofType, long revision, String vrfProofHex, Neighbours neighbours) throws Exception {
        InsertionProof p = new InsertionProof();
        p.ProofType = proofType;
        p.Revision = revision;
        p.VRFProofHex = vrfProofHex;
        p.neighbours = neighbours;
        return p;
    }

    /**
     * Checks the epoch ID, that ChainHash = hex SHA-256(PreviousChainHash bytes || TreeHash bytes), and that the
     * first certificate of CertificateChain (PEM) is signed by verifyKey (PEM public key) and valid at
     * CertificateTime, which it returns.
     */
    public static long verifyEpoch(Epoch epoch, String verifyKey, long epochID) throws Exception {
        if (epoch.EpochID != epochID) throw new Exception("epoch ID " + epoch.EpochID + " is not the expected " + epochID);
        byte[] chain = sha256(Hex.decode(epoch.PreviousChainHash), Hex.decode(epoch.TreeHash));
        if (!Hex.toHexString(chain).equalsIgnoreCase(epoch.ChainHash)) throw new Exception("epoch chain hash does not match");
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(epoch.CertificateChain.getBytes(StandardCharsets.UTF_8)));
        Object key = new PEMParser(new StringReader(verifyKey)).readObject();
        if (!(key instanceof SubjectPublicKeyInfo)) throw new Exception("verify key is not a PEM public key");
        cert.verify(new JcaPEMKeyConverter().getPublicKey((SubjectPublicKeyInfo) key));
        cert.checkValidity(new Date(epoch.CertificateTime * 1000));
        return epoch.CertificateTime;
    }

    /**
     * Folds the proof's neighbours and throws unless the root equals treeHashHex. It checks neither the VRF proof
     * itself nor previousTreeHashHex. index = SHA-256(UTF-8 vrfKey || UTF-8 addressID); leaf = SHA-256(VRF proof
     * bytes || revision as 8-byte big-endian); for level i from 255 down to 0, where neighbour i is set: bit i of
     * the index (MSB first) 0 -> node = SHA-256(node || neighbour), 1 -> node = SHA-256(neighbour || node).
     */
    public static void verifyInsertionProof(String vrfKey, String treeHashHex, String previousTreeHashHex, String addressID, InsertionProof insertionProof) throws Exception {
        byte[] index = sha256(vrfKey.getBytes(StandardCharsets.UTF_8), addressID.getBytes(StandardCharsets.UTF_8));
        byte[] node = sha256(Hex.decode(insertionProof.VRFProofHex), Pack.longToBigEndian(insertionProof.Revision));
        byte[][] n = insertionProof.neighbours.hashes;
        for (int i = 255; i >= 0; i--) {
            if (n[i] != null) node = (index[i >> 3] >> (7 - (i & 7)) & 1) == 0 ? sha256(node, n[i]) : sha256(n[i], node);
        }
        if (!Arrays.equals(node, Hex.decode(treeHashHex))) throw new Exception("insertion proof does not lead to the tree hash");
    }

    private static byte[] sha256(byte[]... parts) throws Exception {
        MessageDigest d = MessageDigest.getInstance("SHA-256");
        for (byte[] p : parts) d.update(p);
        return d.digest();
    }
}
