/* Stand-in for the app's servers (HTTP API, IM load balancer and IM TCP server, Qiniu upload host,
 * RTC auth host): plain JDK servers with their state in memory (the real servers are not served
 * here). One HTTP port carries every HTTP host; the IM server has its own TCP port. */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandinServer {

    /** An endpoint of the HTTP API (path below road-web-api/); returns the JSON to answer. */
    public interface Route {
        Object handle(Call c) throws Exception;
    }

    /** Thrown by a route to answer with the given JSON at once. */
    public static class Reply extends RuntimeException {
        final Object body;

        public Reply(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    /** One HTTP request: its query parameters and form fields, and the user behind its token. */
    public class Call {
        public final HttpExchange ex;
        final Map<String, String> q;

        Call(HttpExchange ex, Map<String, String> q) {
            this.ex = ex;
            this.q = q;
        }

        public String p(String name) {
            return q.get(name);
        }

        /** host:port the client used to reach this server. */
        public String host() {
            String h = ex.getRequestHeaders().getFirst("Host");
            return h != null ? h : "127.0.0.1:" + httpPort;
        }

        /** The user of the token, or a "500" answer (the code the app reads as a lost login). */
        public JsonObject user() {
            JsonObject u = accounts.byToken(q.get("token"));
            if (u == null) {
                throw new Reply(fail("500", "登录已失效，请重新登录"));
            }
            return u;
        }
    }

    static final Gson GSON = new Gson();

    public final int httpPort;
    public final int imPort;
    public final ImServer im;
    public final Accounts accounts;
    public final QiniuStore qiniu;
    public final Push push;
    public final Friends friends;
    public final Moments moments;
    public final Blog blog;
    public final Settings settings;
    public final Chat chat;
    public final Group group;
    /** API routes by path below road-web-api/; later work adds its own. */
    public final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    private StandinServer(HttpServer http, ImServer im) {
        this.http = http;
        this.im = im;
        this.httpPort = http.getAddress().getPort();
        this.imPort = im.port;
        this.accounts = new Accounts(this);
        im.accounts = accounts;
        this.qiniu = new QiniuStore(this);
        this.push = new Push(this);
        this.friends = new Friends(this);
        this.moments = new Moments(this);
        this.blog = new Blog(this);
        this.settings = new Settings(this);
        this.chat = new Chat(this);
        this.group = new Group(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts the servers; a port of 0 picks a free one. */
    public static StandinServer start(int httpPort, int imPort) throws IOException {
        ImServer im = new ImServer(imPort);
        return new StandinServer(HttpServer.create(new InetSocketAddress(httpPort), 0), im);
    }

    /** The value for the journey.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort;
    }

    public void stop() {
        http.stop(0);
        im.stop();
    }

    public static JsonObject ok(Object data) {
        JsonObject o = fail("200", "");
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return o;
    }

    public static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                // a form's fields (the app's credentials) come in the body, after the query's
                String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                raw = raw == null ? form : raw + "&" + form;
            }
            Call c = new Call(ex, query(raw));
            Route r = null;
            if (path.startsWith("/road-web-api/")) {
                r = routes.get(path.substring("/road-web-api/".length()));
            } else if (path.equals("/service/random") || path.equals("/service/hash")) {
                r = this::imHost;
            } else if (path.equals("/push/poll")) {
                r = push::poll;
            } else if (path.equals("/sms/inbox")) {
                r = accounts::smsInbox;
            } else if (path.equals("/app/v1/login")) {
                r = this::rtcLogin;
            }
            if (r != null) {
                Object body;
                try {
                    body = r.handle(c);
                } catch (Reply reply) {
                    body = reply.body;
                }
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            } else if (!settings.shop(ex, path) && !settings.agreement(ex, path) && !qiniu.serve(ex, path)) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** service/random and service/hash: the IM server of this machine, under the host the client used. */
    private Object imHost(Call c) {
        JsonObject result = new JsonObject();
        result.addProperty("ip", c.host().replaceFirst(":\\d+$", "").replaceAll("[\\[\\]]", ""));
        result.addProperty("port", imPort);
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    /** app/v1/login?room&user&passwd: RTC credentials for that user in that room. */
    private Object rtcLogin(Call c) throws Exception {
        String appId = "standin";
        String nonce = "AK-" + Accounts.random();
        long timestamp = System.currentTimeMillis() / 1000 + 48 * 3600;
        String token = Accounts.sha256(appId + c.p("passwd") + c.p("room") + c.p("user") + nonce + timestamp);
        JsonObject turn = new JsonObject();
        turn.addProperty("username", c.p("user"));
        turn.addProperty("password", token);
        Map<String, Object> data = new HashMap<>();
        data.put("appid", appId);
        data.put("userid", c.p("user"));
        data.put("nonce", nonce);
        data.put("timestamp", timestamp);
        data.put("token", token);
        data.put("gslb", new String[]{"http://" + c.host() + "/road-web-api/rtc/"});
        data.put("turn", turn);
        return ok(data);
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                // token comes last from the app's interceptor; other names keep their first value
                if (!q.containsKey(k) || k.equals("token")) {
                    q.put(k, v);
                }
            }
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** Usage: [httpPort [imPort]] (0 or none: free ports). */
    public static void main(String[] args) throws IOException {
        StandinServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("HTTP port " + s.httpPort + " (API, IM load balancer, uploads, RTC auth)");
        System.out.println("IM port " + s.imPort);
        System.out.println("Point the app here with -Djourney.server=" + s.baseUrl());
    }
}
