package com.caldania.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.caldania.stubs.Http.obj;

/**
 * Stands in for the account server (app.xun.login.api.Api at xun.login.api.root). Users, tokens and
 * sessions are kept in memory. A session is the "sid" cookie that /user-login.json sets with a fresh
 * random; /user-login.html accepts password = md5(md5(md5(plain)+account)+random) of that session,
 * where the server keeps md5(md5(plain)+account) of each user from registration. /api-oauthCallback.html
 * creates or finds the user of a QQ or WeChat openid (the md5 the app sends) and takes the nickname
 * and photo from the referer JSON the app builds. Tokens are what getUserInfoByToken and updateuser take.
 */
public final class AccountServer {

    /** A stored user; id is what the app keeps as its user id. */
    public static final class User {
        public String id;
        public String account;
        public String realname;
        public String email;
        public String nickname;
        public String avatar;
        public String mobile;
        public String provider;
        public String openid;
        String passwordHash;
    }

    private static final class Session {
        String random;
        String userId;
    }

    private static final Random RND = new Random();
    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, Session> SESSIONS = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> NEXT_ANSWERS = new HashMap<>();
    private static String lastSid;
    private static int nextId = 1001;

    private AccountServer() {
    }

    // ---- what tests read and set ----

    /** Registers a user as /user-register.html would; gives its id. */
    public static synchronized String addUser(String account, String password, String nickname) {
        User u = newUser(account);
        u.passwordHash = Http.md5(Http.md5(password) + account);
        u.nickname = nickname;
        return u.id;
    }

    public static synchronized User user(String account) {
        for (User u : USERS.values()) if (account.equals(u.account)) return u;
        return null;
    }

    public static synchronized User userByToken(String token) {
        return USERS.get(TOKENS.get(token));
    }

    /** The account name of a user id, null when unknown (the app server's bill shows it). */
    public static synchronized String accountOf(String userId) {
        User u = USERS.get(userId);
        return u == null ? null : u.account;
    }

    /** The sid cookie the latest request carried (null if none). */
    public static synchronized String lastSidReceived() {
        return lastSid;
    }

    /** The user id logged in on a session, null when none. */
    public static synchronized String sessionUser(String sid) {
        Session s = SESSIONS.get(sid);
        return s == null ? null : s.userId;
    }

    /** The next request to path gets this JSON object (key, value, ...) instead: an error answer a test needs. */
    public static synchronized void answerNext(String path, Object... keysAndValues) {
        NEXT_ANSWERS.put(path, obj(keysAndValues));
    }

    // ---- the server ----

    static synchronized void handle(Http.Req r) throws Exception {
        List<String> sent = r.cookies("sid");
        lastSid = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        Session session = null;
        for (String s : sent) if (SESSIONS.containsKey(s)) session = SESSIONS.get(s);
        if (Http.image(r)) return;
        if (NEXT_ANSWERS.containsKey(r.path)) {
            r.json(NEXT_ANSWERS.remove(r.path));
            return;
        }
        switch (r.path) {
            case "/user-login.json":
                if (session == null) {
                    String sid = Http.md5("sid" + RND.nextLong());
                    session = new Session();
                    SESSIONS.put(sid, session);
                    r.setCookie("sid", sid);
                }
                session.random = Http.md5("random" + RND.nextLong()).substring(0, 16);
                r.json(obj("status", "success", "data", obj("random", session.random)));
                return;
            case "/user-login.html":
                login(r, session);
                return;
            case "/user-register.html":
                register(r);
                return;
            case "/api/getUserInfoByToken":
                User u = USERS.get(TOKENS.get(r.get("token")));
                if (u == null) r.json(obj("result", false, "code", 1));
                else r.json(obj("result", true, "code", 0, "user", obj("account", u.account, "realname", u.realname,
                        "nickname", u.nickname, "mobile", u.mobile,
                        "avatar", u.avatar != null ? u.avatar : r.root() + "/img/avatar" + u.id + ".png")));
                return;
            case "/api-oauthCallback.html":
                oauth(r);
                return;
            case "/api/updateuser":
                User who = USERS.get(TOKENS.get(r.get("token")));
                if (who != null) who.mobile = r.get("mobile");
                r.json(obj("result", who != null));
                return;
            case "/user-logout.json":
                if (session != null) {
                    session.userId = null;
                    session.random = null;
                }
                r.json(obj("result", true));
                return;
            default:
                r.json(404, obj("result", false, "message", "no such page: " + r.path));
        }
    }

    private static void login(Http.Req r, Session session) throws Exception {
        User u = user(r.get("account"));
        if (session == null || session.random == null) {
            r.json(obj("result", "fail", "message", "登录已过期，请重试"));
        } else if (u == null || u.passwordHash == null
                || !Http.md5(u.passwordHash + session.random).equals(r.get("password"))) {
            session.random = null;
            r.json(obj("result", "fail", "message", "账号或密码错误"));
        } else {
            session.random = null;
            session.userId = u.id;
            r.json(obj("result", "success", "token", newToken(u), "user", u.id));
        }
    }

    private static void register(Http.Req r) throws Exception {
        String account = r.get("account").trim();
        List<String> accountErrors = new ArrayList<>(), emailErrors = new ArrayList<>(), passwordErrors = new ArrayList<>();
        if (account.isEmpty()) accountErrors.add("请填写账号");
        else if (user(account) != null) accountErrors.add("账号已被注册");
        if (!r.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) emailErrors.add("邮箱格式不正确");
        if (r.get("password1").length() < 6) passwordErrors.add("密码至少6位");
        else if (!r.get("password1").equals(r.get("password2"))) passwordErrors.add("两次输入的密码不一致");
        if (!accountErrors.isEmpty() || !emailErrors.isEmpty() || !passwordErrors.isEmpty()) {
            r.json(obj("result", "fail", "message", obj("account", accountErrors, "email", emailErrors,
                    "password1", passwordErrors)));
            return;
        }
        User u = newUser(account);
        u.passwordHash = Http.md5(Http.md5(r.get("password1")) + account);
        u.realname = r.get("realname");
        u.email = r.get("email");
        r.json(obj("result", "success", "token", newToken(u), "user", u.id, "message", obj()));
    }

    private static void oauth(Http.Req r) throws Exception {
        String provider = r.get("provider"), openid = r.get("openid");
        if (openid.isEmpty() || !(provider.equals("qq") || provider.equals("wechat"))) {
            r.json(obj("code", "1", "message", "缺少openid或不支持的登录方式"));
            return;
        }
        User u = null;
        for (User x : USERS.values()) if (provider.equals(x.provider) && openid.equals(x.openid)) u = x;
        if (u == null) {
            u = newUser(provider + "_" + openid.substring(0, Math.min(8, openid.length())));
            u.provider = provider;
            u.openid = openid;
        }
        // The referer is the app's JSON of the signed-in profile: {baseInfo, simpleInfo {nickName, largePhoto...}}.
        try {
            JsonElement info = JsonParser.parseString(r.get("referer")).getAsJsonObject().get("simpleInfo");
            if (info != null && info.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : info.getAsJsonObject().entrySet()) {
                    String key = e.getKey().toLowerCase(), value = e.getValue().getAsString();
                    if (key.equals("nickname")) u.nickname = value;
                    if (key.equals("largephoto") || key.equals("smallphoto") && u.avatar == null) u.avatar = value;
                }
            }
        } catch (RuntimeException ignored) {
            // no profile sent: the user keeps what it had
        }
        r.json(obj("code", "0", "token", newToken(u), "user", u.id, "message", "", "tag", provider));
    }

    private static User newUser(String account) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.account = account;
        USERS.put(u.id, u);
        return u;
    }

    private static String newToken(User u) {
        String token = Http.md5("token" + u.id + RND.nextLong());
        TOKENS.put(token, u.id);
        return token;
    }
}
