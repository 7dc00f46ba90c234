package com.torvolio.gopenpgp.vpnPing;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import standin.PingResponder;

class VpnPingTest {
    @Test
    void pingIsAnswered() throws Exception {
        try (PingResponder r = PingResponder.start("127.0.0.1")) {
            assertTrue(VpnPing.pingSync("127.0.0.1", r.port(), "token-1", 2000));
        }
    }

    @Test
    void noResponderTimesOut() throws Exception {
        PingResponder r = PingResponder.start("127.0.0.1");
        int port = r.port();
        r.close();
        long start = System.nanoTime();
        assertFalse(VpnPing.pingSync("127.0.0.1", port, "token-2", 300));
        assertFalse(VpnPing.pingSyncWithError("127.0.0.1", port, "token-2", 300));
        assertTrue(System.nanoTime() - start < 2_000_000_000L);
    }

    @Test
    void badAddressThrows() {
        assertThrows(Exception.class, () -> VpnPing.pingSyncWithError("300.1.2", 1, "token", 100));
    }
}
