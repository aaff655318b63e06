/*
 * Mutable holder that pairs a QQLoginInfo with a UserSimpleInfo, each set through its own setter.
 */
package app.xun.login.login.qq;

/**
 * QQ登录信息
 */
public class QQLoginResponseInfo {
    private QQLoginInfo baseInfo;

    private UserSimpleInfo simpleInfo;

    public void setBaseInfo(QQLoginInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setSimpleInfo(UserSimpleInfo simpleInfo) {
        this.simpleInfo = simpleInfo;
    }
}
