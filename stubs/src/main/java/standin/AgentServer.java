// Stands in for the VPN server's local agent that go.localAgent.AgentConnection talks to; tests start it on 127.0.0.1.
package standin;

import go.localAgent.Consts;
import go.localAgent.LocalAgent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.json.JSONObject;

/**
 * A TLS server with a self-signed certificate made at its start. It answers each client's first
 * message and each new set of features with a connected status that echoes the features and gives
 * the client's address; a test can have it send an error or a jailed status to every client.
 */
public final class AgentServer implements AutoCloseable {
    private final ServerSocket server;
    private final Consts c = LocalAgent.constants();
    private final Map<Socket, PrintWriter> clients = new ConcurrentHashMap<>();

    private AgentServer(ServerSocket server) throws Exception {
        this.server = server;
        thread(this::accept);
    }

    /** Starts an agent on a free port of 127.0.0.1. */
    public static AgentServer start() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(256);
        KeyPair kp = g.generateKeyPair();
        X500Name name = new X500Name("CN=localhost");
        long now = System.currentTimeMillis();
        Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
                BigInteger.valueOf(now), new Date(now - 60_000), new Date(now + 86_400_000), name, kp.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withECDSA").build(kp.getPrivate())));
        char[] password = "agent".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("agent", kp.getPrivate(), password, new Certificate[] {cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return new AgentServer(ctx.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Sends an error to every client. */
    public void sendError(long code, String description) {
        broadcast(new JSONObject().put("type", "error").put("code", code).put("description", description));
    }

    /** Sends every client a hard-jailed status with a final reason. */
    public void sendJailed(long reasonCode, String description) {
        broadcast(new JSONObject().put("type", "status").put("state", c.StateHardJailed)
                .put("reason", new JSONObject().put("code", reasonCode).put("final", true).put("description", description)));
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket s : clients.keySet()) s.close();
    }

    private void broadcast(JSONObject m) {
        clients.values().forEach(out -> out.println(m));
    }

    private void accept() {
        try {
            while (true) {
                Socket s = server.accept();
                thread(() -> serve(s));
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket s) {
        try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            clients.put(s, out);
            for (String line; (line = in.readLine()) != null; ) {
                JSONObject m = new JSONObject(line);
                out.println(new JSONObject().put("type", "status").put("state", c.StateConnected)
                        .put("features", m.getJSONObject("features"))
                        .put("connectionDetails", new JSONObject().put("deviceIp", s.getInetAddress().getHostAddress())
                                .put("serverIpv4", s.getLocalAddress().getHostAddress())));
            }
        } catch (IOException e) {
            // the client left or failed the handshake
        } finally {
            clients.remove(s);
        }
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "agent-server");
        t.setDaemon(true);
        t.start();
    }
}
