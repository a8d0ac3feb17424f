package com.belbevik.componentsubscibe;

import com.google.gson.JsonObject;
import com.belbevik.componentsubscibe.rank.BaseSubBean;
import com.belbevik.componentsubscibe.rank.RankTitleNewBean;
import com.belbevik.core.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 订阅号接口，路径相对 ApiSubs 设置的 API_CORE；以 "/" 开头的路径从主机根开始。
 */
public interface NetServer {

    /**
     * 订阅号某一栏目的新闻，data：{"infos": [组件条目]}
     *
     * @param type 栏目类型
     * @param id   栏目id
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestSubsList(@Query("page") int page, @Query("type") String type,
                                      @Query("subcateid") String id);

    /**
     * 订阅号排行
     */
    @GET("v2/osps/app/official_account/rank")
    Call<ApiResponse<BaseSubBean>> requestSubsRankList(@Query("type") String type, @Query("page") int page,
                                                       @Query("num") int num);

    /**
     * 订阅号详情（老接口）
     */
    @GET("v1/osps/app/official_account/detail")
    Call<ApiResponse<SubsDetail>> requestSubsDetails(@Query("id") String id);

    /**
     * 订阅号详情（新接口），data：{"infos": {"header": {...}, "footer": {...}, "lists": [组件条目]}}
     */
    @GET("v2/osps/app/official_account/detail")
    Call<ApiResponse> requestSubsDetailsNew(@Query("id") String id);

    /**
     * 我订阅的账号（与用户中心“我的订阅”同一接口），data：{"infos": [账号], "total"}
     */
    @GET("v2/osps/app/official_account/my")
    Call<ApiResponse<JsonObject>> requestMySubs(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 我订阅的账号发布的新闻，data：{"infos": [组件条目]}
     */
    @GET("v2/osps/app/official_account/my/news")
    Call<ApiResponse> requestMySubsNews(@Query("page") int page, @Query("num") int num);

    /**
     * 订阅号排行的分类
     */
    @GET("v2/osps/app/official_account/rank/cate")
    Call<ApiResponse<List<RankTitleNewBean>>> requestRankTitles();
}
