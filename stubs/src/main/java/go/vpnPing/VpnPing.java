// Stand-in for the native library that the bindings load: a UDP ping that expects its token echoed back.
package go.vpnPing;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.bouncycastle.util.IPAddress;

public final class VpnPing {
    private VpnPing() {}

    public static boolean pingSync(String ip, long port, String token, long maxWaitTime) throws Exception {
        try {
            return pingSyncWithError(ip, port, token, maxWaitTime);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the token in one datagram to ip:port and waits up to maxWaitTime milliseconds for a datagram from that
     * address carrying the same token. False on a timeout; throws on a bad address or a socket error.
     */
    public static boolean pingSyncWithError(String ip, long port, String token, long maxWaitTime) throws Exception {
        if (!IPAddress.isValid(ip)) throw new Exception("not an IP address: " + ip);
        InetSocketAddress to = new InetSocketAddress(InetAddress.getByName(ip), (int) port);
        byte[] data = token.getBytes(StandardCharsets.UTF_8);
        long deadline = System.currentTimeMillis() + maxWaitTime;
        try (DatagramSocket s = new DatagramSocket()) {
            s.send(new DatagramPacket(data, data.length, to));
            byte[] buf = new byte[data.length + 1];
            while (true) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) return false;
                s.setSoTimeout((int) left);
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(p);
                } catch (SocketTimeoutException e) {
                    return false;
                }
                if (to.equals(p.getSocketAddress()) && Arrays.equals(data, 0, data.length, buf, 0, p.getLength())) return true;
            }
        }
    }
}
