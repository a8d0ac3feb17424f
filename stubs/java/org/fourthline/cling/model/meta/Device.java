// Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling), written from this app's calls; not the library's code.
package org.fourthline.cling.model.meta;

/**
 * A UPnP device found on the network. No search runs in this build, so none is ever found; the
 * class exists for the app's device list code.
 */
public class Device {

    private final DeviceDetails details;

    public Device(DeviceDetails details) {
        this.details = details;
    }

    public DeviceDetails getDetails() {
        return details;
    }
}
