/*
 * Application class that sets app-wide refresh and theme defaults, and starts statistics
 * collection once the user agreement is stored as accepted. The static block registers header and
 * footer factories for every SmartRefreshLayout before any layout is built. onCreate forces day
 * mode and calls initConfig. initMob calls initConfig again and then the inherited initUmConfig.
 * initConfig does nothing until the agreement flag is set.
 */
package com.belbevik.sd;

import androidx.appcompat.app.AppCompatDelegate;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bigdata.BigDataUtils;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.core.view.CustomRefreshFooter;
import com.belbevik.core.view.CustomRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tendcloud.tenddata.TalkingDataSDKConfig;

public class App extends BaseApp {
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Moves the list content down with the pulled header instead of drawing the header
            // over it.
            layout.setEnableHeaderTranslationContent(true);
            return new CustomRefreshHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new CustomRefreshFooter(context);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        initConfig();
    }

    /**
     * 初始化统计组件
     */
    public void initConfig() {
        if (StorageUtil.getUserAgreement()) {

            TalkingDataSDKConfig mConfig = new TalkingDataSDKConfig();
            // Device identifiers, the installed-app list and location are switched off before
            // setConfig and initSDK, so the SDK starts with them already disabled.
            mConfig.setIMEIAndMEIDEnabled(false)
                    .setMACEnabled(false)
                    .setAppListEnabled(false)
                    .setLocationEnabled(false);
            TalkingDataSDK.setConfig(mConfig);
            String appid = AppUtils.getMetaString("TD_APP_ID");
            String channelID = AppUtils.getMetaString("TD_CHANNEL_ID");
            TalkingDataSDK.initSDK(this, appid, channelID, "");// 初始化SDK

            TalkingDataSDK.startA(this);//新版统计的统计初始化

            TalkingDataSDK.setConfigurationDisable(8);//不采集包名

            TalkingDataSDK.setReportUncaughtExceptions(true);
            BigDataUtils.init(this);

        }
    }

    @Override
    public void initMob() {
        super.initMob();
        initConfig();
        initUmConfig();
    }
}
