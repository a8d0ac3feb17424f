package com.belbevik.core.player.castscreen.dlnasevice.entity;

import org.fourthline.cling.model.meta.Device;

/**
 * 投屏设备：a UPnP device found on the network, and whether the user picked it.
 */
public class ClingDevice {

    private final Device device;
    private boolean isSelected;

    public ClingDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
