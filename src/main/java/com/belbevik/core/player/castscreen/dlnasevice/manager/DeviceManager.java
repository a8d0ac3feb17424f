package com.belbevik.core.player.castscreen.dlnasevice.manager;

import com.belbevik.core.player.castscreen.dlnasevice.entity.ClingDevice;

/**
 * 投屏设备：the device the user picked to cast to.
 */
public class DeviceManager {

    private static volatile DeviceManager sInstance;

    private ClingDevice mCurrClingDevice;

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The newly picked device replaces the earlier one, which is no longer selected.
     */
    public void setCurrClingDevice(ClingDevice device) {
        if (mCurrClingDevice != null && mCurrClingDevice != device) {
            mCurrClingDevice.setSelected(false);
        }
        mCurrClingDevice = device;
    }

    /**
     * A new search forgets the picked device.
     */
    void cleanSelectedDevice() {
        if (mCurrClingDevice != null) {
            mCurrClingDevice.setSelected(false);
            mCurrClingDevice = null;
        }
    }
}
