/*
 * Login and registration response whose code, token, user and message are each read back unchanged
 * through a getter.
 */
package app.xun.login.resp;

/**
 * 登陆、注册响应
 */
public class ResponseResp {
    private String code;
    private String token;
    private String user;
    private String message;
    private String tag;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public String getMessage() {
        return message;
    }
}
