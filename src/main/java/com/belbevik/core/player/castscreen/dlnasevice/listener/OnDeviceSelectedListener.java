package com.belbevik.core.player.castscreen.dlnasevice.listener;

/**
 * 选择了投屏设备
 */
public interface OnDeviceSelectedListener {

    /**
     * @param friendlyName 设备名
     */
    void onDeviceSelected(String friendlyName);
}
