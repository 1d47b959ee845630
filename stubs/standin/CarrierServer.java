// Stand-in for the carrier's server (service.example / api.example): a plain local HTTP server that
// answers each service code from a data folder that the caller gives it. Not the carrier's logic.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on 127.0.0.1 only. The app keeps its URLs: {@link #pointAppAtIt()} makes this server the JVM's
 * HTTP proxy, so every request of the app (Volley and OkHttp alike) reaches it and none leaves the machine.
 * A POST whose query names {@code servicename=CODE} is answered with the file {@code CODE.json} of the data
 * folder; a code without a file gets a failure result. Each request is kept for tests ({@link #requests()}).
 */
public class CarrierServer {

    private final File dataDir;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public CarrierServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public CarrierServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The setting that points the app at this server: the JVM's HTTP and HTTPS proxy. */
    public void pointAppAtIt() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        // HTTPS (e.g. the monitor's fixed upload addresses) is sent here too, and refused: nothing leaves the machine
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
    }

    /** "CODE body" of each POST received, oldest first. */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String code = param(exchange.getRequestURI().getRawQuery(), "servicename");
        byte[] body = readAll(exchange.getRequestBody());
        byte[] reply;
        int status = 200;
        if (code == null) {
            status = 404;
            reply = new byte[0];
        } else {
            requests.add(code + " " + new String(body, "UTF-8"));
            File file = new File(dataDir, code + ".json");
            reply = file.isFile() ? Files.readAllBytes(file.toPath())
                    : ("{\"result\":\"999\",\"desc\":\"no data for " + code + "\"}").getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String param(String query, String name) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone: {@code CarrierServer <data folder> [port]}. */
    public static void main(String[] args) throws IOException {
        CarrierServer s = new CarrierServer(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 8088);
        System.out.println("carrier stand-in on 127.0.0.1:" + s.port() + " answering from " + args[0]);
    }
}
