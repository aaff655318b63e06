/*
 * Read-only model of the WeChat user-info reply. No constructor or setter assigns the fields, so
 * JSON deserialization populates them.
 */
package app.xun.login.login.wechat.api;

/**
 * 微信用户信息响应. Field names follow the JSON keys.
 */
public class UserInfoResp {
    private String nickname;
    /**
     * 1 男, 2 女, 0 未知
     */
    private int sex;
    /**
     * Location arrives in three separate parts (province, city, country), and combining them is
     * left to the caller.
     */
    private String province;
    private String city;
    private String country;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
