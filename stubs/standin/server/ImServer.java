/* Stand-in for the app's IM TCP server (the real one is not served here): the client's framing
 * (int16 length = 4 + body, int32 op, body; strings as uint16 length + UTF-8), authentication
 * with the IM client id and token, the heartbeat echo, and pushes to connected users. */
package standin.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImServer {

    static final int AUTH = 0, ERROR = 1, HEARTBEAT = 51, P2P_PUSH = 570;

    public final int port;
    private final ServerSocket serverSocket;
    /** Set by StandinServer once the accounts exist. */
    volatile Accounts accounts;
    private final Map<String, DataOutputStream> online = new ConcurrentHashMap<>();

    ImServer(int port) throws IOException {
        serverSocket = new ServerSocket(port);
        this.port = serverSocket.getLocalPort();
        Thread t = new Thread(this::acceptLoop, "im-accept");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    /** Whether the user is connected and authenticated. */
    public boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /**
     * Pushes a JSON body (with its cometProtocol) to the user as op 570; false when the user is
     * not connected or the frame would pass the client's 32767-byte limit.
     */
    public boolean push(String uid, String json) {
        DataOutputStream out = online.get(uid);
        byte[] key = "lcchat".getBytes(StandardCharsets.UTF_8);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        int len = 4 + 2 + key.length + 2 + body.length;
        if (out == null || len > Short.MAX_VALUE) {
            return false;
        }
        ByteBuffer b = ByteBuffer.allocate(2 + len);
        b.putShort((short) len).putInt(P2P_PUSH);
        b.putShort((short) key.length).put(key);
        b.putShort((short) body.length).put(body);
        return write(out, b.array());
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket s = serverSocket.accept();
                Thread t = new Thread(() -> serve(s), "im-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        String uid = null;
        DataOutputStream out = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int len = in.readShort();
                int op = in.readInt();
                if (len < 4) {
                    break;
                }
                byte[] body = new byte[len - 4];
                in.readFully(body);
                if (op == AUTH) {
                    ByteBuffer b = ByteBuffer.wrap(body);
                    str(b);
                    String cid = str(b).split("#", 2)[0];
                    String token = str(b);
                    if (accounts.imTokenValid(cid, token)) {
                        if (uid != null && !uid.equals(cid)) {
                            online.remove(uid, out);
                        }
                        uid = cid;
                        online.put(uid, out);
                        write(out, frame(AUTH, new byte[0]));
                    } else {
                        byte[] msg = "token invalid".getBytes(StandardCharsets.UTF_8);
                        ByteBuffer e = ByteBuffer.allocate(10 + msg.length);
                        e.putInt(AUTH).putInt(1).putShort((short) msg.length).put(msg);
                        write(out, frame(ERROR, e.array()));
                    }
                } else if (op == HEARTBEAT) {
                    write(out, frame(HEARTBEAT, new byte[0]));
                }
                // op 70 (client environment) and the chat-room ops need no answer here
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            if (uid != null) {
                online.remove(uid, out);
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String str(ByteBuffer b) {
        byte[] v = new byte[b.getShort() & 0xFFFF];
        b.get(v);
        return new String(v, StandardCharsets.UTF_8);
    }

    private static byte[] frame(int op, byte[] body) {
        return ByteBuffer.allocate(6 + body.length).putShort((short) (4 + body.length)).putInt(op).put(body).array();
    }

    private static boolean write(DataOutputStream out, byte[] bytes) {
        synchronized (out) {
            try {
                out.write(bytes);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
