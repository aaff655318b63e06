/*
 * Declares the server endpoints as a Retrofit 1 interface; ApiClient supplies the root address and
 * this interface type, and SimpleApi returns the generated implementation. Every POST method here
 * is form-encoded, so each @Field argument becomes a form parameter. The void methods deliver
 * their parsed result later through their trailing Callback.
 */
package com.caldania.kousuan.api;

import com.caldania.kousuan.model.Category;
import com.caldania.kousuan.resp.AppArgsResp;
import com.caldania.kousuan.resp.BillResp;
import com.caldania.kousuan.resp.GeneratePaperResp;
import com.caldania.kousuan.resp.IntroAppPicResp;
import com.caldania.kousuan.resp.InvestResp;
import com.caldania.kousuan.resp.LoadPaperResp;
import com.caldania.kousuan.resp.SimpleResp;
import com.caldania.kousuan.resp.SubmitAnswerResp;
import com.caldania.kousuan.resp.UpdateResp;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface Api {
    @FormUrlEncoded
    @POST("/api/loadappargs")
    void loadappargs(
            @Field("appid") String appid,
            Callback<AppArgsResp> cb
    );

    /**
     * This is the only synchronous call: it has a return type instead of a Callback, so Retrofit
     * blocks the caller until the response is parsed and reports failure by throwing.
     */
    @GET("/api/loadintroslides")
    IntroAppPicResp loadintroslides() throws Exception;

    @GET("/api/loaddifflist")
    void loaddifflist(
            Callback<SimpleResp<Category>> cb
    );

    /**
     * All arguments, the count and index included, are sent as strings, so callers convert numbers
     * before calling.
     */
    @FormUrlEncoded
    @POST("/api/generatePaper")
    void generatePaper(
            @Field("userid") String userid,
            @Field("answertype") String answertype,
            @Field("type") String type,
            @Field("idx") String idx,
            @Field("count") String count,
            Callback<GeneratePaperResp> cb
    );
    /**
     * The start and end times and the answer data go out as already formatted strings; nothing
     * here encodes them beyond form escaping.
     */
    @FormUrlEncoded
    @POST("/api/submitanswer")
    void submitanswer(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("paperid") String paperid,
            @Field("dtstart") String dtstart,
            @Field("dtend") String dtend,
            @Field("datas") String datas,
            Callback<SubmitAnswerResp> cb
    );
    @FormUrlEncoded
    @POST("/api/loadPaper")
    void loadPaper(
            @Field("code") String code,
            Callback<LoadPaperResp> cb
    );
    @FormUrlEncoded
    @POST("/api/submitinvest")
    void submitinvest(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("billid") String billid,
            @Field("degree") String degree,
            Callback<InvestResp> cb
    );
    @FormUrlEncoded
    @POST("/api/loadbill")
    void loadbill(
            @Field("billid") String billid,
            Callback<BillResp> cb
    );

    @FormUrlEncoded
    @POST("/api/update")
    void update(
            @Field("app") String app,
            Callback<UpdateResp> cb
    );
}
