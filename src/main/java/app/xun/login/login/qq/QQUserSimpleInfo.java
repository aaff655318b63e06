package app.xun.login.login.qq;

/**
 * QQ get_user_info 响应. Field names follow the JSON keys.
 */
public class QQUserSimpleInfo {
    private String nickname;
    private String gender;
    private String figureurl_qq_1;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    /**
     * 40x40 头像
     */
    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    /**
     * 100x100 头像
     */
    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
