/*
 * Data object for the WeChat access-token response, with each field named exactly as its JSON key.
 * It has no setters, so its values arrive only when the response body is converted into it.
 */
package app.xun.login.login.wechat.api;

/**
 * 微信登陆access token响应
 */
public class AccessTokenResp {
    /**
     * access_token	接口调用凭证
     */
    private String access_token;
    /**
     * expires_in	access_token接口调用凭证超时时间，单位（秒）
     */
    private int expires_in;
    /**
     * openid	授权用户唯一标识
     */
    private String openid;
    /**
     * unionid	用户统一标识
     */
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
