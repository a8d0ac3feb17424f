package com.belbevik.component_short_videos;

import com.google.gson.JsonObject;
import com.belbevik.core.net.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShortVideoServer {

    /**
     * 短视频列表: the items of the column are under data.infos
     *
     * @param page   页数, from 1
     * @param cateid 栏目 id
     */
    @GET("v1/app/article")
    Call<ApiResponse<JsonObject>> getShortVideoList(@Query("page") int page, @Query("cateid") String cateid);
}
