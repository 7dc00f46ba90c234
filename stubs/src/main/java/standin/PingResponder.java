// Stands in for the VPN server's ping answer: a UDP responder that sends each datagram's token back to its
// sender; tests start it on 127.0.0.1.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public final class PingResponder implements AutoCloseable {
    private final DatagramSocket socket;

    private PingResponder(DatagramSocket socket) { this.socket = socket; }

    /** Binds host (127.0.0.1 in tests) on a free port and answers in a daemon thread until closed. */
    public static PingResponder start(String host) throws IOException {
        PingResponder r = new PingResponder(new DatagramSocket(new InetSocketAddress(host, 0)));
        Thread t = new Thread(r::serve, "ping-responder");
        t.setDaemon(true);
        t.start();
        return r;
    }

    private void serve() {
        byte[] buf = new byte[2048];
        try {
            while (true) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                socket.send(new DatagramPacket(buf, p.getLength(), p.getSocketAddress()));
            }
        } catch (IOException closed) {
            // the socket was closed
        }
    }

    public int port() { return socket.getLocalPort(); }

    @Override public void close() { socket.close(); }
}
