package app.xun.login.login;

/**
 * 登陆、注册成功监听
 */

public interface LoginListener {

    /**
     * On success this receives the login JSON, openid and unionid, and on failure an error text.
     */
    public void onSuccessed(String json, String openid, String unionid);

    public void onFailed(String error);
}
