/* Stand-in for Qiniu storage as the served Qiniu Android SDK uses it (the real service is not
 * served here): upload tokens (ak:sign:policy, signed with a key of this server), form upload
 * (POST / multipart token, key, crc32, file), resumable upload (mkblk, bput, mkfile) and the
 * stored files, served back under /files/<key>. Files are kept in memory. */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Runs a Qiniu-like upload service in memory: the token routes sign policies with uploadToken, and
 * serve checks each upload's token against the same secret, which is made when the store is
 * created, so a token from another instance or run is refused. Stored files and unfinished blocks
 * exist only in the two maps and are lost when the server stops.
 */
public class QiniuStore {

    private static final String BUCKET = "journey";
    private static final String ACCESS_KEY = "standin";

    private final byte[] secret = Accounts.random().getBytes(StandardCharsets.UTF_8);
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();

    QiniuStore(StandinServer server) {
        // the prefix in front of every stored key, as the app builds its file URLs
        server.routes.put("upload/getQiniuUrl", c -> StandinServer.ok("http://" + c.host() + "/files/"));
        server.routes.put("upload/getQiniuUploadToken", c -> {
            c.user();
            JsonObject data = new JsonObject();
            data.addProperty("prefix", c.p("type") + "/");
            data.addProperty("qiniuToken", uploadToken(null));
            JsonObject o = StandinServer.ok(data);
            o.addProperty("qiniuToken", data.get("qiniuToken").getAsString());
            return o;
        });
        // chat media tokens; the app uploads without a key and sends the key that the upload answers
        for (String kind : new String[]{"uploadToken", "imageUploadToken", "audioUploadToken"}) {
            server.routes.put("social/qiniu/" + kind, c -> {
                c.user();
                JsonObject data = new JsonObject();
                data.addProperty("token", uploadToken(null));
                return StandinServer.ok(data);
            });
        }
        server.routes.put("social/qiniu/videoUploadToken", c -> {
            c.user();
            String name = "video/" + Accounts.random();
            JsonObject data = new JsonObject();
            data.addProperty("videokey", name + ".mp4");
            data.addProperty("videotoken", uploadToken(name + ".mp4"));
            data.addProperty("coverkey", name + ".jpg");
            data.addProperty("covertoken", uploadToken(name + ".jpg"));
            return StandinServer.ok(data);
        });
    }

    /** A stored file, or null (for tests and later work). */
    public byte[] file(String key) {
        return files.get(key);
    }

    /** A token for uploading into the bucket for the next hour; an upload without a key is stored
     * under saveKey when one is given, else under its content's hash. */
    public String uploadToken(String saveKey) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        if (saveKey != null) {
            policy.addProperty("saveKey", saveKey);
        }
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    /** Serves the upload and file paths; false for any other path. */
    boolean serve(HttpExchange ex, String path) throws IOException {
        String[] seg = path.substring(1).split("/");
        boolean post = ex.getRequestMethod().equals("POST");
        if (path.startsWith("/files/") && !post) {
            byte[] f = files.get(path.substring("/files/".length()));
            String type = URLConnection.guessContentTypeFromName(path);
            StandinServer.send(ex, f == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                    f == null ? new byte[0] : f);
            return true;
        }
        if (!post || !(path.equals("/") || seg[0].equals("mkblk") || seg[0].equals("bput") || seg[0].equals("mkfile"))) {
            return false;
        }
        byte[] body = StandinServer.readAll(ex.getRequestBody());
        JsonObject answer = new JsonObject();
        int status = 200;
        if (path.equals("/")) {
            Map<String, byte[]> form = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
            byte[] file = form.get("file");
            if (!tokenValid(text(form.get("token")))) {
                status = 401;
            } else if (file == null) {
                status = 400;
            } else if (form.containsKey("crc32") && !text(form.get("crc32")).equals(String.valueOf(crc32(file)))) {
                status = 406;
            } else {
                answer = store(form.containsKey("key") ? text(form.get("key")) : saveKey(text(form.get("token"))), file);
            }
        } else {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !tokenValid(auth.replaceFirst("^UpToken ", ""))) {
                status = 401;
            } else if (seg[0].equals("mkblk")) {
                // The block size that the mkblk path carries is ignored here, unlike Qiniu, where
                // it gives the length of the whole block.
                String ctx = Accounts.random();
                blocks.put(ctx, new ByteArrayOutputStream());
                answer = chunk(ex, ctx, body);
            } else if (seg[0].equals("bput")) {
                ByteArrayOutputStream block = seg.length > 2 ? blocks.get(seg[1]) : null;
                if (block == null || !seg[2].equals(String.valueOf(block.size()))) {
                    status = 701;
                } else {
                    answer = chunk(ex, seg[1], body);
                }
            } else {
                ByteArrayOutputStream whole = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream block = blocks.remove(ctx);
                    if (block != null) {
                        block.writeTo(whole);
                    }
                }
                String key = saveKey(auth.replaceFirst("^UpToken ", ""));
                for (int i = 2; i + 1 < seg.length; i += 2) {
                    if (seg[i].equals("key")) {
                        key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                    }
                }
                if (seg.length < 2 || !seg[1].equals(String.valueOf(whole.size()))) {
                    status = 701;
                } else {
                    answer = store(key, whole.toByteArray());
                }
            }
        }
        if (status != 200) {
            answer.addProperty("error", "upload refused (" + status + ")");
        }
        ex.getResponseHeaders().set("X-Reqid", Accounts.random());
        StandinServer.send(ex, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private JsonObject store(String key, byte[] data) throws IOException {
        String hash;
        try {
            // This hash is the URL-safe Base64 of a plain SHA-1 of the content, unlike Qiniu's
            // etag, which puts a prefix byte in front of the digest and hashes block by block for
            // large files. Files stored without a key are therefore named differently than on
            // Qiniu.
            hash = b64(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (Exception e) {
            throw new IOException(e);
        }
        // without a key Qiniu names the file by its content
        key = key != null ? key : hash;
        files.put(key, data);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        return o;
    }

    private JsonObject chunk(HttpExchange ex, String ctx, byte[] body) throws IOException {
        ByteArrayOutputStream block = blocks.get(ctx);
        block.write(body);
        JsonObject o = new JsonObject();
        o.addProperty("ctx", ctx);
        // The checksum is always empty here, whereas Qiniu returns one for each chunk.
        o.addProperty("checksum", "");
        o.addProperty("crc32", crc32(body));
        o.addProperty("offset", block.size());
        o.addProperty("host", "http://" + ex.getRequestHeaders().getFirst("Host"));
        return o;
    }

    private boolean tokenValid(String token) {
        String[] p = token == null ? new String[0] : token.split(":");
        if (p.length != 3 || !p[0].equals(ACCESS_KEY) || !p[1].equals(sign(p[2]))) {
            return false;
        }
        return policy(token).get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    /** The saveKey of a valid token's policy, or null. */
    private static String saveKey(String token) {
        JsonObject policy = policy(token);
        return policy.has("saveKey") ? policy.get("saveKey").getAsString() : null;
    }

    private static JsonObject policy(String token) {
        String encoded = token.substring(token.lastIndexOf(':') + 1);
        String policy = new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
        return StandinServer.GSON.fromJson(policy, JsonObject.class);
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            return parts;
        }
        byte[] delim = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        int pos = indexOf(data, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= data.length && data[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            int next = indexOf(data, delim, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            Matcher m = name.matcher(new String(data, start, headersEnd - start, StandardCharsets.UTF_8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(data, headersEnd + 4, next));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }
}
