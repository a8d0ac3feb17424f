// Stand-in for JPush (cn.jpush.android), written from this app's calls; not the library's code.
package cn.jpush.android.api;

/** A JPush notification, read by the app from JSON with Gson (field names are the JSON keys). */
public class NotificationMessage {

    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras=" + notificationExtras + "}";
    }
}
