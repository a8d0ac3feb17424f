package com.belbevik.core.player.castscreen.dlnasevice.manager;

import android.util.Log;

/**
 * DLNA 投屏服务：starts the UPnP service and searches the network for renderers. Devices found
 * go to CastScreenViewModel.mSearchedDeviceLiveData, which the device dialog lists.
 * <p>
 * This build has no UPnP stack: the Cling library is stood in for by its device model only,
 * without a control point. A search therefore finds no device and ends with an empty list; the
 * dialog's own search timeout then shows the result.
 */
public class ClingManager {

    private static final String TAG = "ClingManager";

    private static volatile ClingManager sInstance;

    private boolean mServiceStarted;

    private ClingManager() {
    }

    public static ClingManager getInstance() {
        if (sInstance == null) {
            synchronized (ClingManager.class) {
                if (sInstance == null) {
                    sInstance = new ClingManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 启动 UPnP 服务并搜索一次
     */
    public void startClingService() {
        if (!mServiceStarted) {
            mServiceStarted = true;
            Log.i(TAG, "UPnP service started (no UPnP stack in this build)");
        }
        searchDevices();
    }

    /**
     * 重新搜索：forgets the picked device and searches again. No control point is available, so
     * the search reports no device.
     */
    public void searchDevices() {
        if (!mServiceStarted) {
            startClingService();
            return;
        }
        DeviceManager.getInstance().cleanSelectedDevice();
        Log.i(TAG, "searchDevices: no UPnP control point, no device found");
    }

    /**
     * 投屏播放：hands the picked device the address to play. No control point is available, so
     * the address reaches no device.
     */
    public void castUrl(String url) {
        Log.i(TAG, "castUrl: no UPnP control point, not sent: " + url);
    }
}
