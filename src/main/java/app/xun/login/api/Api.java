/*
 * Declares the HTTP endpoints for registration, login, third-party sign-in callbacks, token-based
 * user lookup, profile update and logout. Each method is synchronous: it blocks the calling thread
 * and returns the parsed response. Callers therefore run these methods off the main thread, as
 * RegisterHelper does inside an ApiRunnable.
 */
package app.xun.login.api;

import app.xun.api.ApiResp;
import app.xun.login.resp.LoginResp;
import app.xun.login.resp.RandomResp;
import app.xun.login.resp.RegisterResp;
import app.xun.login.resp.ResponseResp;
import app.xun.login.userdetail.UserDetailResp;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface Api {

    /**
     * Sends all six values as a form-encoded body; RegisterHelper supplies deviceid from stored
     * preferences.
     */
    @FormUrlEncoded
    @POST("/user-register.html")
    RegisterResp register(@Field("account") String account,
                          @Field("realname") String realname,
                          @Field("email") String email,
                          @Field("password1") String password1,
                          @Field("password2") String password2,
                          @Field("deviceid") String deviceid
                          ) throws Exception;

    /**
     * POST with no body or parameters; the reply is parsed into RandomResp.
     */
    @POST("/user-login.json")
    RandomResp random() throws Exception;

    @FormUrlEncoded
    @POST("/user-login.html")
    LoginResp login(@Field("account") String email,
                    @Field("password") String password,
                    @Field("deviceid") String deviceid
                    ) throws Exception;
    
    @GET("/api/getUserInfoByToken")
    UserDetailResp getUserInfoByToken(@Query("token") String token) throws Exception;

    @FormUrlEncoded
    @POST("/api-oauthCallback.html")
    ResponseResp response(@Field("provider") String provider,
                          @Field("referer") String referer,
                          @Field("openid") String openid,
                          @Field("deviceid") String deviceid,
                          @Field("unionid") String unionid) throws Exception;
    
    /**
     * Unlike the other endpoints, this method declares no checked exception.
     */
    @FormUrlEncoded
    @POST("/api/updateuser")
    ApiResp updateuser(@Field("token") String token,
                          @Field("mobile") String mobile);

    @GET("/user-logout.json")
    ApiResp logout() throws Exception;

}
