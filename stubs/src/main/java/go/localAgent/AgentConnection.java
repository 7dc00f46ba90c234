// Stand-in for the native library that the bindings load: a TLS link to the VPN server's local agent.
package go.localAgent;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import org.json.JSONObject;

/**
 * Speaks to the agent in JSON objects, one a line. The client's first message carries path,
 * appVersion, userAgent, features and connectivity; later ones carry new features. The agent sends
 * {"type":"status",...} and {"type":"error","code":...,"description":...}. Each link is read on a
 * background thread; a link that close or setConnectivity(false) ended reports nothing more.
 */
public class AgentConnection {
    public String State;
    public StatusMessage Status;

    private final String host, path, appVersion, userAgent, serverName;
    private final NativeClient client;
    private final boolean verifyCertificate;
    private final Consts c = LocalAgent.constants();
    private Features features;
    private boolean connectivity = true;
    private int link; // number of the current link
    private Socket socket;
    private Writer out;

    AgentConnection(String host, String path, String appVersion, String userAgent, String serverName, NativeClient client, Features features, boolean verifyCertificate) throws Exception {
        this.host = host;
        this.path = path;
        this.appVersion = appVersion;
        this.userAgent = userAgent;
        this.serverName = serverName;
        this.client = client;
        this.features = features;
        this.verifyCertificate = verifyCertificate;
        open();
    }

    public void close() throws Exception { drop(c.StateDisconnected); }

    public void setConnectivity(boolean hasConnectivity) throws Exception {
        connectivity = hasConnectivity;
        if (!hasConnectivity) drop(c.StateWaitingForNetwork);
        else if (socket == null && !c.StateDisconnected.equals(State)) open();
    }

    /** Sends the new features to the agent, which answers with a status. */
    public void setFeatures(Features features) throws Exception {
        this.features = features;
        send(new JSONObject().put("type", "features").put("features", features.json()));
    }

    private void open() throws Exception {
        Socket s = new Socket();
        int l;
        synchronized (this) {
            l = ++link;
            socket = s;
        }
        state(l, c.StateConnecting);
        Thread t = new Thread(() -> run(l, s), "agent-connection");
        t.setDaemon(true);
        t.start();
    }

    private void run(int l, Socket s) {
        try {
            int i = host.lastIndexOf(':');
            try {
                s.connect(new InetSocketAddress(host.substring(0, i), Integer.parseInt(host.substring(i + 1))), 10_000);
            } catch (IOException e) {
                fail(l, c.StateServerUnreachable, LocalAgent.ErrorUnreachable, e);
                return;
            }
            SSLSocket tls = (SSLSocket) factory().createSocket(s, serverName, s.getPort(), true);
            if (verifyCertificate) {
                SSLParameters p = tls.getSSLParameters();
                p.setEndpointIdentificationAlgorithm("HTTPS");
                tls.setSSLParameters(p);
            }
            try {
                tls.startHandshake();
            } catch (IOException e) {
                for (Throwable t = e; t != null; t = t.getCause()) {
                    if (t instanceof CertificateException) {
                        fail(l, c.StateServerCertificateError, LocalAgent.ErrorInvalidServerCert, e);
                        return;
                    }
                }
                throw e;
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(tls.getInputStream(), StandardCharsets.UTF_8));
            synchronized (this) {
                if (l != link) return;
                socket = tls;
                out = new OutputStreamWriter(tls.getOutputStream(), StandardCharsets.UTF_8);
            }
            send(new JSONObject().put("type", "hello").put("path", path).put("appVersion", appVersion)
                    .put("userAgent", userAgent).put("features", features.json()).put("connectivity", connectivity));
            for (String line; (line = in.readLine()) != null; ) {
                client.log(line);
                receive(l, new JSONObject(line));
            }
            throw new EOFException("the agent closed the connection");
        } catch (Exception e) {
            fail(l, c.StateConnectionError, LocalAgent.ErrorOther, e);
        }
    }

    private void receive(int l, JSONObject m) throws Exception {
        if (m.getString("type").equals("error")) {
            ErrorMessage e = new ErrorMessage();
            e.Code = m.getLong("code");
            e.Description = m.getString("description");
            client.onError(e.Code, e.Description);
        } else if (m.getString("type").equals("status")) {
            StatusMessage st = status(m);
            synchronized (this) {
                if (l != link) return;
                Status = st;
            }
            state(l, st.State);
            client.onStatusUpdate(st);
        }
    }

    private static StatusMessage status(JSONObject m) {
        StatusMessage st = new StatusMessage();
        st.State = m.getString("state");
        st.SwitchTo = m.optString("switchTo");
        if (m.has("features")) {
            st.Features = new Features();
            st.Features.load(m.getJSONObject("features"));
        }
        JSONObject r = m.optJSONObject("reason");
        if (r != null) {
            st.Reason = new Reason();
            st.Reason.Code = r.getLong("code");
            st.Reason.Final = r.getBoolean("final");
            st.Reason.Description = r.getString("description");
        }
        JSONObject d = m.optJSONObject("connectionDetails");
        if (d != null) {
            st.ConnectionDetails = new ConnectionDetails();
            st.ConnectionDetails.DeviceIp = d.optString("deviceIp");
            st.ConnectionDetails.DeviceCountry = d.optString("deviceCountry");
            st.ConnectionDetails.ServerIpv4 = d.optString("serverIpv4");
            st.ConnectionDetails.ServerIpv6 = d.optString("serverIpv6");
        }
        return st;
    }

    private SSLSocketFactory factory() throws Exception {
        if (verifyCertificate) return (SSLSocketFactory) SSLSocketFactory.getDefault();
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {}
            public void checkServerTrusted(X509Certificate[] chain, String authType) {}
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        }}, null);
        return ctx.getSocketFactory();
    }

    private synchronized void send(JSONObject m) throws IOException {
        if (out == null) return;
        out.write(m + "\n");
        out.flush();
    }

    /** Ends the current link and enters state s. */
    private void drop(String s) throws Exception {
        int l;
        synchronized (this) {
            l = ++link;
            if (socket != null) socket.close();
            socket = null;
            out = null;
        }
        state(l, s);
    }

    /** The current link l failed: it ends in state s, and the client hears of it. */
    private void fail(int l, String s, long code, Exception e) {
        try {
            synchronized (this) {
                if (l != link) return;
                socket.close();
                socket = null;
                out = null;
            }
            state(l, s);
            client.onError(code, e.getMessage());
        } catch (Exception ignored) {
            // the client's own failure has nowhere else to go on this thread
        }
    }

    private void state(int l, String s) throws Exception {
        synchronized (this) {
            if (l != link || s.equals(State)) return;
            State = s;
        }
        client.onState(s);
    }
}
