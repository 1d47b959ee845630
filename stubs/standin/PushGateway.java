// Stand-in for the push gateway (the engine's long link, gateway.service.example): a plain local server that
// speaks the engine's own frames (aoi.wire, com.synolor...protocol) enough to register apps and push a NOTI.
// The engine reaches it through LocalSocks. Not the gateway's logic.
package standin;

import aoi.wire.AoiMessageCodec;
import aoi.wire.MessageEncoder;
import aoi.wire.StreamParser;

import com.synolor.gegw.aoi.protocol.ClientAddress;
import com.synolor.gegw.aoi.protocol.ClientNumber.ClientNumberType;
import com.synolor.gegw.aoi.protocol.GenericResponse;
import com.synolor.gegw.aoi.protocol.NOTI;
import com.synolor.gegw.aoi.protocol.NotiPostBase.ContentEncoding;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.RegisterRequest;
import com.synolor.gegw.aoi.protocol.StatusCode;

import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on 127.0.0.1 only. Each connection is a gateway link: frames are read and written with the passkey
 * the gateway issued; a REG gets 200 and a token "(appid,token)" for each app id it accepts; {@link #push}
 * sends a NOTI to the link an app registered on.
 */
public class PushGateway {

    private final byte[] key;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, OutputStream> links = new ConcurrentHashMap<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private int mseq = 1;

    public PushGateway(String passkey) {
        key = passkey.getBytes();
    }

    public PushGateway start() throws IOException {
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

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Socket s : sockets) {
            s.close();
        }
    }

    public String tokenOf(String appId) {
        return tokens.get(appId);
    }

    /** Sends a NOTI with this body to the app's link. */
    public void push(String appId, int pushType, String body) throws IOException {
        NOTI noti = new NOTI();
        noti.setMSEQ(mseq++);
        noti.setSrc(new ClientAddress(ClientNumberType.APPID, appId));
        noti.setDstAppid(appId);
        noti.setContentEncoding(ContentEncoding.identity);
        noti.setSrcSP("1");
        noti.setClientMsgId("msg-" + mseq);
        noti.setPushType(pushType);
        noti.setContent(body.getBytes(StandardCharsets.UTF_8));
        write(links.get(appId), MessageEncoder.encodeText(noti, key, ""));
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            AoiMessageCodec codec = new AoiMessageCodec();
            StreamParser parser = new StreamParser();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                codec.append(Arrays.copyOf(buf, n));
                for (byte[] frame; (frame = codec.readMessage()) != null; ) {
                    parser.feed(codec.handleMessage(frame, key));
                    for (ProtocolMessage m; (m = parser.create()) != null; ) {
                        if (m instanceof RegisterRequest) {
                            register((RegisterRequest) m, out);
                        }
                    }
                }
            }
        } catch (Exception closed) {
        }
    }

    private void register(RegisterRequest reg, OutputStream out) throws Exception {
        StringBuilder token = new StringBuilder();
        for (String id : String.valueOf(reg.getAccepted()).split(",")) {
            id = id.trim().replaceFirst("^\\+", "");
            if (id.isEmpty() || id.startsWith("-") || id.equals("null")) {
                continue;
            }
            links.put(id, out);
            token.append(token.length() > 0 ? ";" : "").append('(').append(id).append(',')
                    .append(tokens.computeIfAbsent(id, k -> "token-" + k)).append(')');
        }
        GenericResponse rsp = reg.toResponse();
        rsp.setStatus(StatusCode._200);
        if (token.length() > 0) {
            rsp.setToken(token.toString());
        }
        write(out, MessageEncoder.encodeText(rsp, key, ""));
    }

    private static synchronized void write(OutputStream out, byte[] frame) throws IOException {
        out.write(frame);
        out.flush();
    }
}
