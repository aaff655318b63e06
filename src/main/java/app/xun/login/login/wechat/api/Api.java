package app.xun.login.login.wechat.api;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Synchronous Retrofit methods that return the parsed body, so they must be called off the main
 * thread.
 */
public interface Api {

    /**
     * 获取access_token
     *
     * @param appId  应用ID
     * @param secret 应用密钥AppSecret
     * @param code   填写第一步获取的code参数
     */
    @GET("/sns/oauth2/access_token?grant_type=authorization_code")
    AccessTokenResp getAccessToken(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code) throws Exception;

    /**
     * 获取用户信息
     *
     * @param access_token access_token值
     * @param openid       openid值
     */
    @GET("/sns/userinfo")
    UserInfoResp getUserInfo(@Query("access_token") String access_token, @Query("openid") String openid) throws Exception;
}
