package app.xun.login.resp;

/**
 * 登录接口响应: result is "success" or "fail"; message explains a failure.
 */
public class LoginResp {
    private String result;
    private String token;
    private String user;
    private String message;

    public String getResult() {
        return result;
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
