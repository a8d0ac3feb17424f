package com.belbevik.search;

import com.belbevik.core.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SearchServer {

    /**
     * 热门搜索
     */
    @GET("v1/app/search/hot")
    Call<ApiResponse<List<SearchBean>>> requestHotSpot();
}
