// The setting that points the code's fixed server addresses (push gateway and DNS hosts, the monitor's IPs) at
// the local stand-ins: a SOCKS5 front on 127.0.0.1 that becomes the JVM's SOCKS proxy and hands each connection
// to the stand-in routed for its target port. Not any server's logic.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain sockets (and HTTPS when no HTTPS proxy is set) of the whole JVM go through this front once
 * {@link #pointAppAtIt()} ran; a connection whose target port has no route is closed, so nothing leaves the
 * machine. The target the code asked for ("host:port", e.g. "203.0.113.10:9009") is kept for tests.
 */
public class LocalSocks {

    private final Map<Integer, Integer> routes = new ConcurrentHashMap<>();
    private final List<String> targets = new CopyOnWriteArrayList<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    public LocalSocks start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    sockets.add(s);
                    new Thread(() -> serve(s)).start();
                }
            } catch (IOException closed) {
            }
        });
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** Connections to target port {@code port} go to the stand-in on 127.0.0.1:{@code localPort}. */
    public LocalSocks route(int port, int localPort) {
        routes.put(port, localPort);
        return this;
    }

    /** The setting: the JVM's SOCKS proxy (HTTPS uses it when no HTTPS proxy is set). */
    public void pointAppAtIt() {
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(server.getLocalPort()));
        System.clearProperty("https.proxyHost");
    }

    public void stop() throws IOException {
        System.clearProperty("socksProxyHost");
        System.clearProperty("socksProxyPort");
        server.close();
        for (Socket s : sockets) {
            s.close();
        }
    }

    public List<String> targets() {
        return targets;
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            in.readUnsignedByte();
            in.readFully(new byte[in.readUnsignedByte()]);
            out.write(new byte[] {5, 0});
            byte[] head = new byte[4];
            in.readFully(head);
            String host;
            if (head[3] == 3) {
                byte[] name = new byte[in.readUnsignedByte()];
                in.readFully(name);
                host = new String(name, StandardCharsets.US_ASCII);
            } else {
                byte[] addr = new byte[head[3] == 4 ? 16 : 4];
                in.readFully(addr);
                host = InetAddress.getByAddress(addr).getHostAddress();
            }
            int port = in.readUnsignedShort();
            targets.add(host + ":" + port);
            Integer local = routes.get(port);
            if (local == null) {
                out.write(new byte[] {5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                s.close();
                return;
            }
            Socket standIn = new Socket(Proxy.NO_PROXY);
            standIn.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), local));
            sockets.add(standIn);
            out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            new Thread(() -> pipe(standIn, s)).start();
            pipe(s, standIn);
        } catch (IOException closed) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException closed) {
        }
    }
}
