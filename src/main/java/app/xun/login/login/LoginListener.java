package app.xun.login.login;

/**
 * 登陆、注册成功监听
 */

public interface LoginListener {

    /**
     * On success this receives the token, user and account, and on failure an error text.
     */
    public void onSuccessed(String token, String user, String account);

    public void onFailed(String error);
}
