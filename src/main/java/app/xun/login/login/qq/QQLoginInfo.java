package app.xun.login.login.qq;

/**
 * QQ登录返回的基本信息; also filled from the WeChat access token. Field names follow the JSON keys.
 */
public class QQLoginInfo {
    private int ret;
    private String openid;
    private String access_token;
    private int expires_in;

    public int getRet() {
        return ret;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
