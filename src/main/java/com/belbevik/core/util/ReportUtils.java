/*
 * Each public method returns at once unless BaseApp.isReport is set. Otherwise it builds a string
 * map of parameters and passes it with a fixed event name to NotifyStatUtils. Content events share
 * contentParams; login and register send only the given userId, while live sends liveId and addr
 * plus the current user's id when a user entity exists.
 */
package com.belbevik.core.util;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.eventreport.news.NotifyStatUtils;

import java.util.HashMap;

/**
 * 新闻统计上报（阅读、评论、分享、点赞、收藏、登录、注册、观看直播）。
 * 只在启用了新闻统计的单位（BaseApp.isReport）上报，经 NotifyStatUtils 发送；
 * 内容类事件的参数与分享弹窗的 "forward" 上报相同：articleId、articleType、title、publishTime，
 * 登录用户再带 userId。
 */
public class ReportUtils {

    /**
     * 阅读新闻
     */
    public static void ReportNews(String id, String type, String title, String publishTime, String url) {
        if (!BaseApp.isReport) {
            return;
        }
        report("view", contentParams(id, type, title, publishTime, url));
    }

    /**
     * 评论
     */
    public static void ReportComment(String id, String type, String title, String publishTime, String url) {
        if (!BaseApp.isReport) {
            return;
        }
        report("comment", contentParams(id, type, title, publishTime, url));
    }

    /**
     * 分享
     */
    public static void ReportShare(String id, String type, String title, String publishTime, String url) {
        if (!BaseApp.isReport) {
            return;
        }
        report("forward", contentParams(id, type, title, publishTime, url));
    }

    /**
     * 点赞
     */
    public static void ReportLike(String id, String type, String title, String publishTime) {
        if (!BaseApp.isReport) {
            return;
        }
        // Like and collect pass a null url, so the url key is left out.
        report("like", contentParams(id, type, title, publishTime, null));
    }

    /**
     * 收藏
     */
    public static void ReportCollect(String id, String type, String title, String publishTime) {
        if (!BaseApp.isReport) {
            return;
        }
        report("collect", contentParams(id, type, title, publishTime, null));
    }

    /**
     * 登录成功
     */
    public static void ReportLogin(String userId) {
        if (!BaseApp.isReport) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The id is sent as given, even when null.
        params.put("userId", userId);
        report("login", params);
    }

    /**
     * 注册成功
     */
    public static void ReportRegist(String userId) {
        if (!BaseApp.isReport) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        report("register", params);
    }

    /**
     * 观看直播
     */
    public static void ReportLive(String id, String addr) {
        if (!BaseApp.isReport) {
            return;
        }
        // Live events carry no article fields, only the live id, the address and the user id.
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", id);
        params.put("addr", addr);
        putUserId(params);
        report("live", params);
    }

    private static HashMap<String, String> contentParams(String id, String type, String title, String publishTime, String url) {
        HashMap<String, String> params = new HashMap<>();
        // Values may be null; HashMap accepts null values and they are passed on as they are.
        params.put("articleId", id);
        params.put("articleType", type);
        params.put("title", title);
        params.put("publishTime", publishTime);
        // Only a null url is dropped; an empty string is still sent.
        if (url != null) {
            params.put("url", url);
        }
        putUserId(params);
        return params;
    }

    private static void putUserId(HashMap<String, String> params) {
        // When getUserEntity returns null the key is omitted; otherwise String.valueOf turns
        // getId's value into text.
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            params.put("userId", String.valueOf(userEntity.getId()));
        }
    }

    /**
     * Every event leaves through this one call to NotifyStatUtils.NotifyStat.
     */
    private static void report(String event, HashMap<String, String> params) {
        NotifyStatUtils.NotifyStat(event, params);
    }
}
