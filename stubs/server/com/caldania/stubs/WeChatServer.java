package com.caldania.stubs;

import java.util.HashMap;
import java.util.Map;

import static com.caldania.stubs.Http.obj;

/**
 * Stands in for WeChat's OAuth endpoints (app.xun.login.login.wechat.api.Api at wechat.api.root).
 * Code scheme shared with the WeChat SDK stand-in (stubs/sdk, com.tencent.mm.sdk): the auth code that
 * a SendAuth.Resp carries for a signed-in account is "code-" + openid. /sns/oauth2/access_token
 * takes such a code (with an appid and secret) and gives a new access token for that openid;
 * /sns/userinfo gives the profile of the openid the token was issued for: the one a test handed in
 * with putProfile, else one made from the openid. Errors come as {errcode, errmsg}, as WeChat's do.
 */
public final class WeChatServer {

    /** The auth code the WeChat SDK stand-in issues for an account. */
    public static final String CODE_PREFIX = "code-";

    private static final class Profile {
        String nickname;
        int sex;
        String headimgurl;
        String province = "广东";
        String city = "深圳";
        String country = "中国";
    }

    private static final Map<String, Profile> PROFILES = new HashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static int nextToken = 1;

    private WeChatServer() {
    }

    public static String codeFor(String openid) {
        return CODE_PREFIX + openid;
    }

    /** The profile /sns/userinfo gives for the openid; sex 1 male, 2 female; headimgurl null: a picture served here. */
    public static synchronized void putProfile(String openid, String nickname, int sex, String headimgurl) {
        Profile p = new Profile();
        p.nickname = nickname;
        p.sex = sex;
        p.headimgurl = headimgurl;
        PROFILES.put(openid, p);
    }

    static synchronized void handle(Http.Req r) throws Exception {
        if (Http.image(r)) return;
        switch (r.path) {
            case "/sns/oauth2/access_token":
                String code = r.get("code");
                if (r.get("appid").isEmpty() || r.get("secret").isEmpty()) {
                    r.json(obj("errcode", 41002, "errmsg", "appid or secret missing"));
                } else if (!code.startsWith(CODE_PREFIX) || code.length() == CODE_PREFIX.length()) {
                    r.json(obj("errcode", 40029, "errmsg", "invalid code"));
                } else {
                    String openid = code.substring(CODE_PREFIX.length());
                    String token = Http.md5("wx" + openid + nextToken++);
                    TOKENS.put(token, openid);
                    r.json(obj("access_token", token, "expires_in", 7200, "refresh_token", Http.md5(token),
                            "openid", openid, "scope", "snsapi_userinfo", "unionid", "union-" + openid));
                }
                return;
            case "/sns/userinfo":
                String openid = r.get("openid");
                if (!openid.equals(TOKENS.get(r.get("access_token")))) {
                    r.json(obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid"));
                    return;
                }
                Profile p = PROFILES.get(openid);
                if (p == null) {
                    p = new Profile();
                    p.nickname = "微信用户" + openid.substring(0, Math.min(6, openid.length()));
                    p.sex = 1;
                }
                r.json(obj("openid", openid, "nickname", p.nickname, "sex", p.sex, "province", p.province,
                        "city", p.city, "country", p.country,
                        "headimgurl", p.headimgurl != null ? p.headimgurl : r.root() + "/img/wx" + Http.md5(openid) + ".png",
                        "privilege", new String[0], "unionid", "union-" + openid));
                return;
            default:
                r.json(404, obj("errcode", 404, "errmsg", "no such page: " + r.path));
        }
    }
}
