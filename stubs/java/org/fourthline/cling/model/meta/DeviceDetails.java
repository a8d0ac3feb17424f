// Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling), written from this app's calls; not the library's code.
package org.fourthline.cling.model.meta;

/** Descriptive data of a device. */
public class DeviceDetails {

    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
