/* Stand-in for the app's account server: users (profile, password, bound phone, invite code), login
 * tokens, SMS codes and IM tokens, kept in memory (the real server and its SMS gateway are not
 * served here). Each code is printed and kept in an SMS outbox per mobile, which the start's phone
 * reads as its radio would (sms/inbox). */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final StandinServer server;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> idByToken = new HashMap<>();
    private final Map<String, String> tokenById = new HashMap<>();
    private final Map<String, String> imTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    /** The new mobile that each user's confirm code went to, by user id. */
    private final Map<String, String> newMobiles = new HashMap<>();
    private final List<JsonObject> outbox = new ArrayList<>();
    private int lastId = 10000;

    Accounts(StandinServer server) {
        this.server = server;
        Map<String, StandinServer.Route> r = server.routes;
        r.put("base/conf", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("mallSwitch", server.settings.mall);
            data.add("notice", new JsonObject());
            return StandinServer.ok(data);
        });
        r.put("user/sendRegCode", c -> {
            if (byMobile(c.p("mobile")) != null) {
                return StandinServer.fail("503", "该账号已经存在,请先登录！");
            }
            return sendCode("reg", c.p("mobile"));
        });
        r.put("user/sendLoginCode", c -> sendCode("login", c.p("mobile")));
        r.put("user/sendChangePwdCode", c -> sendCode("pwd", c.p("mobile")));
        r.put("user/registerUser", this::register);
        r.put("user/login", c -> {
            JsonObject u = byMobile(c.p("mobile"));
            if (u == null || !String.valueOf(c.p("password")).equalsIgnoreCase(passwords.get(id(u)))) {
                return StandinServer.fail("302", "账号或密码错误");
            }
            return loginAnswer(u);
        });
        r.put("user/loginByMobile", c -> {
            checkCode("login", c.p("mobile"), c.p("smsCode"));
            JsonObject u = byMobile(c.p("mobile"));
            return loginAnswer(u != null ? u : newUser(c.p("mobile"), null));
        });
        r.put("user/changePasswordByMobile", c -> {
            JsonObject u = byMobile(c.p("mobile"));
            if (u == null) {
                return StandinServer.fail("302", "该手机号未注册");
            }
            checkCode("pwd", c.p("mobile"), c.p("smsCode"));
            synchronized (this) {
                passwords.put(id(u), c.p("password"));
            }
            return StandinServer.ok(null);
        });
        r.put("user/queryUser", c -> StandinServer.ok(view(c.user())));
        r.put("user/modifyUser", c -> {
            JsonObject u = c.user();
            synchronized (this) {
                for (String k : new String[]{"name", "sex", "headPortrait", "realName", "area", "idCard", "label", "role"}) {
                    set(u, k, c.p(k));
                }
            }
            return StandinServer.ok(null);
        });
        r.put("user/logout", c -> {
            String id = id(c.user());
            synchronized (this) {
                idByToken.remove(tokenById.remove(id));
                imTokens.remove(id);
            }
            return StandinServer.ok(null);
        });
        r.put("user/changePassword", c -> {
            JsonObject u = c.user();
            synchronized (this) {
                if (!String.valueOf(c.p("oldPassword")).equalsIgnoreCase(passwords.get(id(u)))) {
                    return StandinServer.fail("302", "原密码错误");
                }
                if (isEmpty(c.p("newPassword"))) {
                    return StandinServer.fail("301", "请填写新密码");
                }
                passwords.put(id(u), c.p("newPassword"));
            }
            return StandinServer.ok(null);
        });
        // changing the bound phone: a code to the user's own mobile, then one to the new mobile, whose
        // answers carry the code (the app compares it itself); then changeMobile to that new mobile
        r.put("user/sendChangeMobileCode", c -> {
            if (!String.valueOf(c.p("mobile")).equals(str(c.user(), "mobile"))) {
                return StandinServer.fail("301", "请填写当前绑定的手机号");
            }
            return sendCode("changeMobile", c.p("mobile"));
        });
        r.put("user/sendConfirmMobileCode", c -> {
            JsonObject u = c.user();
            if (byMobile(c.p("mobile")) != null) {
                return StandinServer.fail("303", "该手机号已被绑定");
            }
            Object answer = sendCode("confirmMobile", c.p("mobile"));
            synchronized (this) {
                if ("200".equals(((JsonObject) answer).get("code").getAsString())) {
                    newMobiles.put(id(u), c.p("mobile"));
                }
            }
            return answer;
        });
        r.put("user/changeMobile", c -> {
            JsonObject u = c.user();
            String mobile = c.p("newMobile");
            synchronized (this) {
                if (mobile == null || !mobile.equals(newMobiles.get(id(u)))) {
                    return StandinServer.fail("301", "请先获取新手机号的验证码");
                }
                if (byMobile(mobile) != null) {
                    return StandinServer.fail("303", "该手机号已被绑定");
                }
                newMobiles.remove(id(u));
                smsCodes.remove("confirmMobile:" + mobile);
                u.addProperty("mobile", mobile);
            }
            return StandinServer.ok(null);
        });
        r.put("user/updateArea", c -> {
            JsonObject u = c.user();
            synchronized (this) {
                u.addProperty("area", c.p("area") == null ? "" : c.p("area"));
            }
            return StandinServer.ok(null);
        });
        r.put("user/MomentsBackgroud", c -> {
            JsonObject u = c.user();
            synchronized (this) {
                set(u, "momentsBackgroud", c.p("background"));
            }
            return StandinServer.ok(null);
        });
        // the invite code is the user's id, which user/addRecommender takes as recommendUid
        r.put("user/getRecommendId", c -> StandinServer.ok(id(c.user())));
        r.put("user/addDotEvent", c -> {
            JsonObject u = c.user();
            synchronized (this) {
                u.addProperty("dotEvents", u.has("dotEvents") ? u.get("dotEvents").getAsInt() + 1 : 1);
            }
            return StandinServer.ok(null);
        });
        r.put("user/getAliAuthToken", c -> {
            JsonObject u = c.user();
            if (isEmpty(c.p("idcard")) || isEmpty(c.p("realName"))) {
                return StandinServer.fail("301", "请填写真实姓名和身份证号");
            }
            JsonObject data = new JsonObject();
            synchronized (this) {
                set(u, "idCard", c.p("idcard"));
                set(u, "realName", c.p("realName"));
                data.addProperty("authToken", random());
                u.addProperty("authToken", data.get("authToken").getAsString());
            }
            return StandinServer.ok(data);
        });
        r.put("user/getAliAuthStatus", c -> {
            JsonObject u = byMobile(c.p("mobile"));
            if (u == null) {
                return StandinServer.fail("302", "该手机号未注册");
            }
            // the face check itself runs in the verification SDK; the identity given must be a real one
            synchronized (this) {
                if (u.has("authToken") && identityValid(str(u, "realName"), str(u, "idCard"))) {
                    u.addProperty("realauthstatus", 1);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("authStatus", u.get("realauthstatus").getAsInt());
            return StandinServer.ok(data);
        });
        r.put("user/addRecommender", c -> {
            JsonObject u = c.user();
            JsonObject rec = byMobile(c.p("recommendUid"));
            synchronized (this) {
                if (rec == null) {
                    rec = users.get(c.p("recommendUid"));
                }
            }
            if (rec == null || rec == u) {
                return StandinServer.fail("302", "推荐人不存在");
            }
            synchronized (this) {
                u.addProperty("recommendUid", id(rec));
            }
            return StandinServer.ok(null);
        });
        r.put("im/authToken", c -> {
            String id = id(c.user());
            JsonObject data = new JsonObject();
            synchronized (this) {
                if (!imTokens.containsKey(id)) {
                    imTokens.put(id, random());
                }
                data.addProperty("cometCid", id);
                data.addProperty("cometToken", imTokens.get(id));
            }
            return StandinServer.ok(data);
        });
    }

    /** The last SMS code sent to this mobile (for tests). */
    public synchronized String smsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** sms/inbox?mobile&after: the texts sent to this mobile with an id above after, oldest first. */
    synchronized Object smsInbox(StandinServer.Call c) {
        long after = isEmpty(c.p("after")) ? 0 : Long.parseLong(c.p("after"));
        JsonArray list = new JsonArray();
        for (JsonObject sms : outbox) {
            if (sms.get("to").getAsString().equals(c.p("mobile")) && sms.get("id").getAsLong() > after) {
                list.add(sms);
            }
        }
        return list;
    }

    /** A name of letters (Han or Latin, two or more) and an 18-character resident ID number whose
     * birth date is a past date and whose last character is the ISO 7064 MOD 11-2 check of the rest. */
    static boolean identityValid(String name, String id) {
        if (name == null || !name.matches("[\\p{IsHan}A-Za-z·. ]{2,30}") || id == null
                || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            java.time.LocalDate birth = java.time.LocalDate.parse(id.substring(6, 14),
                    java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(java.time.LocalDate.now()) || birth.getYear() < 1900) {
                return false;
            }
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String str(JsonObject u, String key) {
        return u.has(key) ? u.get(key).getAsString() : null;
    }

    /** Whether this IM token was issued to the user cid (for the IM server). */
    public synchronized boolean imTokenValid(String cid, String token) {
        return token != null && token.equals(imTokens.get(cid));
    }

    public synchronized JsonObject byToken(String token) {
        String id = token == null ? null : idByToken.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized JsonObject byId(String id) {
        return users.get(id);
    }

    public synchronized JsonObject byMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (u.get("mobile").getAsString().equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** A copy of the user as the app reads it. */
    public synchronized JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("authToken");
        return v;
    }

    static String id(JsonObject u) {
        return u.get("id").getAsString();
    }

    private Object register(StandinServer.Call c) {
        if (isEmpty(c.p("mobile")) || isEmpty(c.p("password"))) {
            return StandinServer.fail("301", "请填写手机号和密码");
        }
        if (byMobile(c.p("mobile")) != null) {
            return StandinServer.fail("503", "该账号已经存在,请先登录！");
        }
        checkCode("reg", c.p("mobile"), c.p("regCode"));
        JsonObject u = newUser(c.p("mobile"), c.p("password"));
        synchronized (this) {
            set(u, "idCard", c.p("idcard"));
            set(u, "realName", c.p("realName"));
        }
        JsonObject answer = loginAnswer(u);
        answer.getAsJsonObject("data").addProperty("name", "");
        return answer;
    }

    private synchronized JsonObject newUser(String mobile, String password) {
        String id = String.valueOf(++lastId);
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("roadId", id);
        u.addProperty("mobile", mobile);
        u.addProperty("name", "");
        u.addProperty("realauthstatus", 0);
        u.addProperty("createTime", System.currentTimeMillis());
        users.put(id, u);
        passwords.put(id, password);
        return u;
    }

    /** A new login token for the user; the previous one (another device) stops working. */
    private synchronized JsonObject loginAnswer(JsonObject u) {
        String id = id(u);
        idByToken.remove(tokenById.get(id));
        imTokens.remove(id);
        String token = random();
        idByToken.put(token, id);
        tokenById.put(id, token);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("realauthstatus", u.get("realauthstatus").getAsInt());
        return StandinServer.ok(data);
    }

    private synchronized Object sendCode(String purpose, String mobile) {
        if (mobile == null || !mobile.matches("\\d{5,15}")) {
            return StandinServer.fail("301", "手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(purpose + ":" + mobile, code);
        lastSms.put(mobile, code);
        System.out.println("[sms] " + purpose + " code for " + mobile + ": " + code);
        JsonObject sms = new JsonObject();
        sms.addProperty("id", outbox.size() + 1);
        sms.addProperty("to", mobile);
        sms.addProperty("from", "1069000000");
        sms.addProperty("text", "【本地示例公司】您的验证码是" + code + "，5分钟内有效，请勿泄露。");
        outbox.add(sms);
        JsonObject data = new JsonObject();
        if (purpose.endsWith("Mobile")) { // the app checks these codes itself (SendChangePwdCodeEntity)
            data.addProperty(purpose + "Code", code);
        }
        JsonObject o = StandinServer.ok(data.size() > 0 ? data : null);
        o.addProperty("msg", "验证码已发送");
        return o;
    }

    /** Accepts only the code last sent to this mobile for this purpose, once. */
    private synchronized void checkCode(String purpose, String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(purpose + ":" + mobile))) {
            throw new StandinServer.Reply(StandinServer.fail("301", "验证码错误"));
        }
        smsCodes.remove(purpose + ":" + mobile);
    }

    /** Stores a value sent by the app (as text: Gson reads quoted numbers into int fields too);
     * an empty or missing one leaves the field as it was. */
    private static void set(JsonObject u, String key, String value) {
        if (!isEmpty(value)) {
            u.addProperty(key, value);
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String random() {
        return new BigInteger(128, RANDOM).toString(16);
    }

    static String sha256(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%064x", new BigInteger(1, d));
    }
}
