package com.belbevik.tv.vm;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.tv.entity.ChannelEntity;

import java.util.List;

/**
 * 当前频道. Activity-scoped: the channel page posts the channel list and the selected channel,
 * and the other tabs of the same activity (点播, 简介) follow it. TV and radio keep separate values
 * because both pages can live in one activity. The values are kept, so a tab created later still
 * gets the current channel.
 */
public class ChannelViewModel extends BaseViewModel {

    /**
     * 电视频道列表
     */
    public final MutableLiveData<List<ChannelEntity>> tvChannelsData = new MutableLiveData<>();

    /**
     * 电台频道列表
     */
    public final MutableLiveData<List<ChannelEntity>> radioChannelsData = new MutableLiveData<>();

    /**
     * 选中的电视频道 id
     */
    public final MutableLiveData<Integer> tvChannelID = new MutableLiveData<>();

    /**
     * 选中的电台频道 id
     */
    public final MutableLiveData<Integer> radioChannelID = new MutableLiveData<>();

    /**
     * 选中的电视频道
     */
    public final MutableLiveData<ChannelEntity> tvChannelEntity = new MutableLiveData<>();

    /**
     * 选中的电台频道
     */
    public final MutableLiveData<ChannelEntity> radioChannelEntity = new MutableLiveData<>();
}
