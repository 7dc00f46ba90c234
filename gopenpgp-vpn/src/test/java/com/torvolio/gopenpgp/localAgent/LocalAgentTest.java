package com.torvolio.gopenpgp.localAgent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.AgentServer;

class LocalAgentTest {
    private static final Consts C = LocalAgent.constants();
    private final Client client = new Client();
    private AgentServer agent;

    /** Records the callbacks; tests wait on them with a bound. */
    static final class Client implements NativeClient {
        final BlockingQueue<String> states = new LinkedBlockingQueue<>();
        final BlockingQueue<String> errors = new LinkedBlockingQueue<>();
        final BlockingQueue<StatusMessage> statuses = new LinkedBlockingQueue<>();

        public void log(String message) {}
        public void onError(long code, String description) { errors.add(code + ": " + description); }
        public void onState(String state) { states.add(state); }
        public void onStatusUpdate(StatusMessage status) { statuses.add(status); }

        String state() throws InterruptedException { return next(states); }
        String error() throws InterruptedException { return next(errors); }
        StatusMessage status() throws InterruptedException { return next(statuses); }

        private static <T> T next(BlockingQueue<T> q) throws InterruptedException {
            T v = q.poll(10, TimeUnit.SECONDS);
            assertNotNull(v, "no callback within 10 s");
            return v;
        }
    }

    @BeforeEach
    void startAgent() throws Exception {
        agent = AgentServer.start();
    }

    @AfterEach
    void stopAgent() throws Exception {
        agent.close();
    }

    private AgentConnection connect(int port, boolean verifyCertificate) {
        return new AgentConnection("127.0.0.1:" + port, "/agent", "1.2.3", "test", "localhost", client, new Features(), verifyCertificate);
    }

    private AgentConnection connected() throws Exception {
        AgentConnection conn = connect(agent.port(), false);
        assertEquals(C.getStateConnecting(), client.state());
        assertEquals(C.getStateConnected(), client.state());
        client.status();
        return conn;
    }

    @Test
    void connectsAndEchoesFeatures() throws Exception {
        Features f = LocalAgent.newFeatures();
        f.setBool(C.getFeatureBouncing(), true);
        f.setInt("port", 443);
        AgentConnection conn = LocalAgent.newAgentConnection("127.0.0.1:" + agent.port(), "/agent", "1.2.3", "test", "localhost", client, f, false);
        assertEquals(C.getStateConnecting(), client.state());
        assertEquals(C.getStateConnected(), client.state());
        StatusMessage st = client.status();
        assertEquals(C.getStateConnected(), conn.getState());
        assertEquals(st.getState(), conn.getStatus().getState());
        assertTrue(st.getFeatures().getBool(C.getFeatureBouncing()));
        assertEquals(443, st.getFeatures().getInt("port"));
        assertEquals("127.0.0.1", st.getConnectionDetails().getDeviceIp());

        f.setString(C.getLabelPartner(), "p1");
        conn.setFeatures(f);
        assertEquals("p1", client.status().getFeatures().getString(C.getLabelPartner()));

        conn.setConnectivity(false);
        assertEquals(C.getStateWaitingForNetwork(), client.state());
        conn.setConnectivity(true);
        assertEquals(C.getStateConnecting(), client.state());
        assertEquals(C.getStateConnected(), client.state());
        assertEquals("p1", client.status().getFeatures().getString(C.getLabelPartner()));
        conn.close();
    }

    @Test
    void featuresRoundTripThroughJson() throws Exception {
        Features f = new Features();
        f.setBool("b", true);
        f.setInt("i", 42);
        f.setString("s", "x");
        f.setString("gone", "y");
        f.remove("gone");
        assertFalse(f.hasKey("gone"));
        assertEquals(0, f.getInt("missing"));
        assertEquals("", f.getString("missing"));

        Features g = LocalAgent.newFeatures();
        g.setBool("old", true);
        g.unmarshalJSON(f.marshalJSON());
        assertEquals(3, g.getCount());
        StringArray keys = f.getKeys();
        assertEquals(3, keys.getCount());
        assertEquals("i", keys.get(1));
        assertTrue(g.getBool("b"));
        assertEquals(42, g.getInt("i"));
        assertEquals("x", g.getString("s"));
        assertFalse(g.getBool("old"));
        assertEquals("{\"b\":true,\"i\":42,\"s\":\"x\"}", new String(f.marshalJSON(), StandardCharsets.UTF_8));
    }

    @Test
    void unmarshalRejectsTextThatIsNotAnObject() {
        Features f = new Features();
        assertThrows(Exception.class, () -> f.unmarshalJSON("[1, 2]".getBytes(StandardCharsets.UTF_8)));
        assertThrows(Exception.class, () -> f.unmarshalJSON("not json".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void nothingListeningIsUnreachable() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        AgentConnection conn = connect(port, false);
        assertEquals(C.getStateConnecting(), client.state());
        assertEquals(C.getStateServerUnreachable(), client.state());
        assertTrue(client.error().startsWith(LocalAgent.ErrorUnreachable + ": "));
        conn.close();
    }

    @Test
    void selfSignedAgentFailsCertificateCheck() throws Exception {
        AgentConnection conn = connect(agent.port(), true);
        assertEquals(C.getStateConnecting(), client.state());
        assertEquals(C.getStateServerCertificateError(), client.state());
        assertTrue(client.error().startsWith(LocalAgent.ErrorInvalidServerCert + ": "));
        conn.close();
    }

    @Test
    void agentErrorsAndJailReachTheClient() throws Exception {
        AgentConnection conn = connected();
        agent.sendError(C.getErrorCodeServerError(), "overloaded");
        assertEquals(C.getErrorCodeServerError() + ": overloaded", client.error());
        agent.sendJailed(C.getErrorCodeMaxSessionsFree(), "too many sessions");
        assertEquals(C.getStateHardJailed(), client.state());
        Reason r = client.status().getReason();
        assertEquals(C.getErrorCodeMaxSessionsFree(), r.getCode());
        assertEquals("too many sessions", r.getDescription());
        conn.close();
    }

    @Test
    void closeDisconnects() throws Exception {
        AgentConnection conn = connected();
        conn.close();
        assertEquals(C.getStateDisconnected(), client.state());
        assertEquals(C.getStateDisconnected(), conn.getState());
    }
}
