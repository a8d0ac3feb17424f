package com.belbevik.tv.vm;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.tv.ApiAudio;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ClassifyContentEntity;
import com.belbevik.tv.entity.ProgramEntity;
import com.belbevik.tv.entity.ShanDianHaoEntity;
import com.belbevik.tv.entity.VideoEntity;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 电视/广播的数据: channels, programme lists, on-demand columns and programmes, the 精选 page.
 * Each request answers through its LiveData; where the observers show an error page, a failed
 * request posts null. Only answers posted after observing are delivered.
 */
public class TvRadioViewModel extends BaseViewModel {

    /**
     * 直播频道列表 (TV or radio, whichever was requested); null when the request failed
     */
    public final UnPeekLiveData<List<ChannelEntity>> channelLiveData = new UnPeekLiveData.Builder<List<ChannelEntity>>().setAllowNullValue(true).create();

    /**
     * 节目单 of the requested channel and day; null when the request failed
     */
    public final UnPeekLiveData<ProgramEntity> programLiveData = new UnPeekLiveData.Builder<ProgramEntity>().setAllowNullValue(true).create();

    /**
     * 电视/广播切换: observers reload for the posted type
     */
    public final UnPeekLiveData<TVColumnType> typeLiveData = new UnPeekLiveData<>();

    /**
     * 电视频道的点播栏目; null when the request failed
     */
    public final UnPeekLiveData<List<VideoEntity>> tvCateData = new UnPeekLiveData.Builder<List<VideoEntity>>().setAllowNullValue(true).create();

    /**
     * 电台频道的点播栏目; null when the request failed
     */
    public final UnPeekLiveData<List<VideoEntity>> radioCateData = new UnPeekLiveData.Builder<List<VideoEntity>>().setAllowNullValue(true).create();

    /**
     * 精选页头部: 闪电号分类, the live stream and its logo. Only successful answers are posted.
     */
    public final UnPeekLiveData<ShanDianHaoEntity> carefulNewsLiveData = new UnPeekLiveData<>();

    /**
     * 精选页的栏目内容 (one page); null when the request failed
     */
    public final UnPeekLiveData<List<ClassifyContentEntity>> classifyContentLiveData = new UnPeekLiveData.Builder<List<ClassifyContentEntity>>().setAllowNullValue(true).create();

    /**
     * 电视栏目的节目列表 (one page); null when the request failed
     */
    public final UnPeekLiveData<TVDetailEntity> tvProgramLiveData = new UnPeekLiveData.Builder<TVDetailEntity>().setAllowNullValue(true).create();

    /**
     * 广播栏目的节目列表 (one page); null when the request failed
     */
    public final UnPeekLiveData<TVDetailEntity> radioProgramLiveData = new UnPeekLiveData.Builder<TVDetailEntity>().setAllowNullValue(true).create();

    /**
     * 有节目的日期 of a month, as "yyyy-MM-dd". Only successful answers are posted.
     */
    public final UnPeekLiveData<List<String>> programCalendarLiveData = new UnPeekLiveData<>();

    /**
     * 当前选中的点播节目. Kept, so a tab created after the selection still shows it.
     */
    public final MutableLiveData<BroadcastListEntity> programSelectData = new MutableLiveData<>();

    /**
     * 点播视频播放器的状态
     */
    public final MutableLiveData<SuperPlayerDef.PlayerState> programPlayingData = new MutableLiveData<>();

    /**
     * 切换节目: 0 上一个, 1 下一个
     */
    public final UnPeekLiveData<Integer> radioChange = new UnPeekLiveData<>();

    /**
     * 是否自动连播
     */
    public final MutableLiveData<Boolean> autoPlay = new MutableLiveData<>();

    private final TvRadioRepository repository = new TvRadioRepository();

    /**
     * 电视直播频道 v1/app/play/tv/live
     */
    public void requestChannel() {
        repository.request(ApiAudio.getInstance().requestChannel(), channelLiveData);
    }

    /**
     * 电台直播频道 v1/app/play/radio/live
     */
    public void requestRadioChannel() {
        repository.request(ApiAudio.getInstance().requestRadioChannel(), channelLiveData);
    }

    /**
     * 电视节目单 of today
     */
    public void requestProgram(int channelId) {
        repository.request(ApiAudio.getInstance().requestProgram(channelId), programLiveData);
    }

    /**
     * 电视节目单 of the day of time
     *
     * @param time epoch millis of a moment of that day
     */
    public void requestProgram(int channelId, long time) {
        repository.request(ApiAudio.getInstance().requestProgram(channelId, time), programLiveData);
    }

    /**
     * 电台节目单 of today
     */
    public void requestRadioProgram(int channelId) {
        repository.request(ApiAudio.getInstance().requestRadioProgram(channelId), programLiveData);
    }

    /**
     * 电台节目单 of the day of time
     *
     * @param time epoch millis of a moment of that day
     */
    public void requestRadioProgram(int channelId, long time) {
        repository.request(ApiAudio.getInstance().requestRadioProgram(channelId, time), programLiveData);
    }

    /**
     * 电视频道的点播栏目 v1/app/play/tv/cate
     */
    public void requestTvVideo(int channelId) {
        repository.request(ApiAudio.getInstance().tvLiveList(channelId), tvCateData);
    }

    /**
     * 电台频道的点播栏目 v1/app/play/radio/cate
     */
    public void requestRadioList(int channelId) {
        repository.request(ApiAudio.getInstance().radioLiveList(channelId), radioCateData);
    }

    /**
     * 精选页头部 v2/app/media/cate/lists
     */
    public void requestSdh() {
        repository.requestData(ApiAudio.getInstance().requestCarefulNews(), new BaseCallBack<ApiResponse<ShanDianHaoEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<ShanDianHaoEntity> data) {
                if (data != null && data.getData() != null) {
                    carefulNewsLiveData.postValue(data.getData());
                }
            }
        });
    }

    /**
     * 精选页的栏目内容 v2/app/media/choice/lists
     */
    public void requestClassifyContent(int page) {
        repository.request(ApiAudio.getInstance().requestClassifiedContent(page), classifyContentLiveData);
    }

    /**
     * 电视栏目的节目列表 v2/app/media/program/video/lists
     *
     * @param params plat, cateid or id, date ("yyyy-MM-dd" or ""), page
     */
    public void getTvProgramDetail(Map<String, Object> params) {
        repository.request(ApiAudio.getInstance().tvProgramDetail(params), tvProgramLiveData);
    }

    /**
     * 广播栏目的节目列表 v2/app/media/program/radio/lists
     *
     * @param params plat, cateid or id, date ("yyyy-MM-dd" or ""), page
     */
    public void getRadioProgramDetail(Map<String, Object> params) {
        repository.request(ApiAudio.getInstance().radioProgramDetail(params), radioProgramLiveData);
    }

    /**
     * 电视点播详情 v2/app/media/tv/lists, answered through tvProgramLiveData
     *
     * @param params plat, cateid or id, page
     */
    public void getTvProgramDetailNew(Map<String, Object> params) {
        repository.request(ApiAudio.getInstance().tvProgramDetailNew(params), tvProgramLiveData);
    }

    /**
     * 广播点播详情 v2/app/media/radio/lists, answered through radioProgramLiveData
     *
     * @param params plat, cateid or id, page
     */
    public void getRadioProgramDetailNew(Map<String, Object> params) {
        repository.request(ApiAudio.getInstance().radioProgramDetailNew(params), radioProgramLiveData);
    }

    /**
     * 有节目的日期 v2/app/media/program/calendar
     *
     * @param cateid 栏目id
     * @param plat   平台, e.g. "sd"
     * @param type   "tv" or "radio"
     * @param month  "yyyy-M", e.g. "2024-3"
     */
    public void getProgramCalendar(String cateid, String plat, String type, String month) {
        repository.requestData(ApiAudio.getInstance().programCalendar(cateid, plat, type, month), new BaseCallBack<ApiResponse<List<String>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<String>> data) {
                if (data != null && data.getData() != null) {
                    programCalendarLiveData.postValue(data.getData());
                }
            }
        });
    }

    /**
     * 接口在 ApiAudio (NetServerAudio)，走核心服务 API_CORE
     */
    private static final class TvRadioRepository extends BaseRepository {

        /**
         * Posts the data of the answer, or null when the request failed.
         */
        <T> void request(Call<ApiResponse<T>> call, MutableLiveData<T> liveData) {
            requestData(call, new BaseCallBack<ApiResponse<T>>() {
                @Override
                public void onSdSuccess(ApiResponse<T> data) {
                    liveData.postValue(data == null ? null : data.getData());
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    liveData.postValue(null);
                }
            });
        }
    }
}
