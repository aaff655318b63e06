/*
 * Retrofit interface whose word call fetches a WordResp, with the argument filling the {word} path
 * segment.
 */
package com.caldania.bishun.api;

import com.caldania.bishun.WordResp;

import retrofit.http.GET;
import retrofit.http.Path;

public interface Api {
    @GET("/api/getword/{word}")
    WordResp word(@Path("word") String word) throws Exception;
}
