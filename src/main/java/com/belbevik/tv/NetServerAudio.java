/*
 * Retrofit service of GET endpoints for live TV and radio channel lists, program schedules, paged
 * category content, per-date program history, the dates of a month that have programs, and
 * broadcast lists and details. Each method returns an unstarted Call whose body is an ApiResponse
 * wrapping an entity or a list; the caller must execute or enqueue it. Retrofit builds the
 * implementation from the annotations, and ApiAudio creates that single instance. The relative
 * paths resolve against the base URL it is built with.
 */
package com.belbevik.tv;

import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ClassifyContentEntity;
import com.belbevik.tv.entity.ProgramEntity;
import com.belbevik.tv.entity.ShanDianHaoEntity;
import com.belbevik.tv.entity.VideoEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Methods sharing a path differ only in which query parameters they send: requestProgram and
 * requestRadioProgram add time only in their two-argument forms, and the map forms of
 * tvProgramDetail and radioProgramDetail send whatever keys the map holds instead of plat, cateid,
 * date and page. programCalendar's month is the unpadded year-month string CalendarDialog builds.
 * A null String argument, such as a missing cateid, is left out of the query by Retrofit.
 * broadcastList and radioBroadcastDetail use paths without the v1 or v2 prefix.
 */
public interface NetServerAudio {
    /**
     * 获取直播频道列表
     *
     * @return 频道列表
     */
    @GET("v1/app/play/tv/live")
    Call<ApiResponse<List<ChannelEntity>>> requestChannel();

    /**
     * 获取电台直播列表
     *
     * @return 频道列表
     */
    @GET("v1/app/play/radio/live")
    Call<ApiResponse<List<ChannelEntity>>> requestRadioChannel();


    /**
     * 获取分类内容(首页内容)
     *
     * @param page 页数
     * @return 内容列表
     */
    @GET("v2/app/media/choice/lists")
    Call<ApiResponse<List<ClassifyContentEntity>>> requestClassifiedContent(@Query("page") int page);


    /**
     * 获取节目单
     *
     * @param channelId 频道id
     * @return 节目单
     */
    @GET("v1/app/play/tv/program")
    Call<ApiResponse<ProgramEntity>> requestProgram(@Query("channelid") int channelId);

    /**
     * 获取节目单
     *
     * @param channelId 频道id
     * @param time      时间戳
     * @return 节目单
     */
    @GET("v1/app/play/tv/program")
    Call<ApiResponse<ProgramEntity>> requestProgram(@Query("channelid") int channelId, @Query("time") long time);


    /**
     * 获取电台节目单
     *
     * @param channelId 频道id
     * @return 节目单
     */
    @GET("v1/app/play/radio/program")
    Call<ApiResponse<ProgramEntity>> requestRadioProgram(@Query("channelid") int channelId);

    /**
     * 获取电台节目单
     *
     * @param channelId 频道id
     * @param time      时间戳
     * @return 节目单
     */
    @GET("v1/app/play/radio/program")
    Call<ApiResponse<ProgramEntity>> requestRadioProgram(@Query("channelid") int channelId, @Query("time") long time);

    /**
     * 获取电视直播列表
     *
     * @return 列表
     */
    @GET("v1/app/play/tv/cate")
    Call<ApiResponse<List<VideoEntity>>> tvLiveList(@Query("channelid") int channelId);

    /**
     * 获取广播直播列表
     *
     * @return 列表
     */
    @GET("v1/app/play/radio/cate")
    Call<ApiResponse<List<VideoEntity>>> radioLiveList(@Query("channelid") int channelId);

    /**
     * 获取电视详情历史节目列表
     *
     * @return 列表
     */
    @GET("v2/app/media/program/video/lists")
    Call<ApiResponse<TVDetailEntity>> tvProgramDetail(@Query("plat") String plat,
                                                      @Query("cateid") String id,
                                                      @Query("date") String date,
                                                      @Query("page") int page);

    /**
     * 获取电台详情历史节目列表
     *
     * @return 列表
     */
    @GET("v2/app/media/program/radio/lists")
    Call<ApiResponse<TVDetailEntity>> radioProgramDetail(@Query("plat") String plat,
                                                         @Query("cateid") String id,
                                                         @Query("date") String date,
                                                         @Query("page") int page);

    /**
     * 获取电台日期
     *
     * @return 列表
     */
    @GET("v2/app/media/program/calendar")
    Call<ApiResponse<List<String>>> programCalendar(@Query("cateid") String cateid, @Query("plat") String plat,
                                                    @Query("type") String type, @Query("month") String month);

    /**
     * 获取电视详情历史节目列表
     *
     * @return 列表
     */
    @GET("v2/app/media/program/video/lists")
    Call<ApiResponse<TVDetailEntity>> tvProgramDetail(@QueryMap Map<String, Object> param);

    /**
     * 获取电台详情历史节目列表
     *
     * @return 列表
     */
    @GET("v2/app/media/program/radio/lists")
    Call<ApiResponse<TVDetailEntity>> radioProgramDetail(@QueryMap Map<String, Object> param);


    /**
     * 获取精彩电视/精彩电台/精彩看点
     *
     * @return 列表
     */
    @GET("v2/app/media/tv/lists")
    Call<ApiResponse<TVDetailEntity>> tvProgramDetailNew(@QueryMap Map<String, Object> params);

    /**
     * 获取电台节目列表
     *
     * @return 列表
     */
    @GET("v2/app/media/radio/lists")
    Call<ApiResponse<TVDetailEntity>> radioProgramDetailNew(@QueryMap Map<String, Object> params);


    /**
     * 获取闪电号的分类
     *
     * @return 分类列表
     */
    @GET("v2/app/media/cate/lists")
    Call<ApiResponse<ShanDianHaoEntity>> requestCarefulNews();


    /**
     * 获取电台的内容列表
     *
     * @return 内容列表
     */
    @GET("radio/list/new")
    Call<ApiResponse<List<BroadcastListEntity>>> broadcastList(@Query("catid") String catId,
                                                               @Query("page") int page,
                                                               @Query("date") String date);

    /**
     * 获取电台内容详情
     *
     * @return 内容详情
     */
    @GET("radio/detail/new")
    Call<ApiResponse<BroadcastListEntity>> radioBroadcastDetail(@Query("id") String id);


}
