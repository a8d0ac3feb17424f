/*
 * Drives each push entry point the way its sender would, then reads the started activities from
 * the application's shadow to see what the app opened. JPush taps reach the main screen through
 * launch and new intents. A MobPush tap goes to the receiver and then to the main screen. HMS
 * resolves and starts the Huawei service. The settings switch is toggled across two screen
 * instances. Each test starts from a reset stub server and a fresh application reference, both set
 * up in setUp.
 */
package com.belbevik.sd.jpush;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Switch;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_users.JpushProvider;
import com.belbevik.component_users.R;
import com.belbevik.component_users.ui.SystemSettingAty;
import com.belbevik.core.service.MyMobReceiver;
import com.belbevik.core.util.MobPushUtil;
import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;
import com.huawei.hms.push.RemoteMessage;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PluginHuaweiPlatformsService;

/**
 * The push entry points, each started as its sender starts it: a tapped JPush notification
 * opens the main screen with its message (or, through a vendor channel, with the message as the
 * intent's data or "JMessageExtra"), HMS starts the Huawei push service, MobPush calls its
 * receiver, and the settings screen's push switch stops and resumes JPush.
 */
@RunWith(RobolectricTestRunner.class)
public class PushEntryTest {

    /**
     * Set in setUp; its shadow records activities started from any context, so started() sees
     * launches that no single activity made.
     */
    private Application app;

    @Before
    public void setUp() {
        // Resets the server's data before every test, so data written by one test does not leak
        // into the next.
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        app = RuntimeEnvironment.getApplication();
    }

    /** Drains the started activities until one of the class shows; returns it. */
    private Intent started(Class<?> type) throws InterruptedException {
        // A one-element array, because the lambda below can only capture effectively final locals.
        Intent[] found = new Intent[1];
        assertTrue(settleUntil(() -> {
            // Each call pops one recorded intent, so intents for other classes are dropped for
            // good and a later started() call will not see them.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Implicit intents carry no component and are skipped rather than dereferenced.
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }));
        // This is non-null once the assertion passes, because settleUntil only reports true after
        // found[0] has been set.
        return found[0];
    }

    @Test
    public void tappedNotificationsOpenTheirArticles() throws Exception {
        // JPush's own channel: the NotificationMessage as JSON under "message".
        Intent jpush = new Intent(app, MainAty.class).putExtra("message",
                "{\"notificationExtras\":\"{\\\"opentype\\\":\\\"article\\\",\\\"param\\\":\\\"1001\\\"}\"}");
        // setup() runs create, start and resume, so the "message" extra is handled at launch. The
        // inner notificationExtras is itself a JSON string, hence the double escaping. With
        // opentype article and param 1001, the test expects NewsDetailsAty with param "1001".
        ActivityController<MainAty> main = Robolectric.buildActivity(MainAty.class, jpush).setup();
        assertEquals("1001", started(NewsDetailsAty.class).getStringExtra("param"));

        // Vendor channels, while the main screen runs: Huawei gives JPush's message JSON as the
        // intent's data, the others as "JMessageExtra".
        String vendor = "{\"msg_id\":\"1\",\"n_title\":\"t\",\"n_content\":\"c\",\"n_extras\":{\"opentype\":\"article\",\"param\":\"%s\"}}";
        // newIntent hands the intent to the already running main screen instead of building a new
        // one. Each channel formats its own param (1003 for data, 1004 for the extra), so each
        // result can be told apart.
        main.newIntent(new Intent(app, MainAty.class).setData(Uri.parse(String.format(vendor, "1003"))));
        assertEquals("1003", started(NewsDetailsAty.class).getStringExtra("param"));
        main.newIntent(new Intent(app, MainAty.class).putExtra("JMessageExtra", String.format(vendor, "1004")));
        assertEquals("1004", started(NewsDetailsAty.class).getStringExtra("param"));
    }

    @Test
    public void mobPushTapOpensTheMainScreenAndItsArticle() throws Exception {
        MobPushNotifyMessage message = new MobPushNotifyMessage();
        // extrasMap is a private field of the SDK class, so it is filled through reflection before
        // the message reaches the receiver.
        Field extras = MobPushNotifyMessage.class.getDeclaredField("extrasMap");
        extras.setAccessible(true);
        extras.set(message, new HashMap<>(Collections.singletonMap("pushData", "{\"type\":\"article\",\"articleid\":\"1002\"}")));
        // Calls the receiver directly, as MobPush does when the user opens a notification.
        new MyMobReceiver().onNotifyMessageOpenedReceive(app, message);
        Intent main = started(MainAty.class);
        // Compares string forms rather than identity, so the check holds for whatever copy of the
        // message the intent's "msg" extra carries.
        assertEquals(message.toString(), main.getSerializableExtra("msg").toString());
        // Launching the main screen with the receiver's intent makes it read "msg" and open the
        // article named by pushData's articleid, here 1002.
        Robolectric.buildActivity(MainAty.class, main).setup();
        assertEquals("1002", started(NewsDetailsAty.class).getStringExtra("param"));
    }

    @Test
    public void hmsFindsTheHuaweiServiceAndItRelaysToJPush() {
        // Limiting the query to the app's package matches only services declared by this app.
        Intent event = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        assertEquals(MyHwPushService.class.getName(), services.get(0).serviceInfo.name);

        // create() followed by startCommand(flags 0, startId 1) runs the service as the system
        // would start it for this intent.
        ServiceController<MyHwPushService> controller = Robolectric.buildService(MyHwPushService.class, event).create().startCommand(0, 1);
        MyHwPushService service = controller.get();
        // assertSame on the class requires exactly the JPush plugin class, not a subclass.
        assertSame(PluginHuaweiPlatformsService.class, service.service.getClass());
        // The stand-in plugin drops each callback; the relay must take every one without failing.
        service.onNewToken("hms-token");
        service.onMessageReceived(new RemoteMessage());
        service.onMessageSent("m1");
        service.onSendError("m1", new Exception("send"));
        service.onDeletedMessages();
        service.onTokenError(new Exception("token"));
        controller.destroy();
    }

    @Test
    public void settingsSwitchStopsAndResumesJPush() throws Exception {
        // The cast fails if the router path resolves to anything but a JpushProvider.
        JpushProvider provider = (JpushProvider) ARouter.getInstance().build("/main/jpush").navigation();
        assertFalse(provider.isPushStopped());

        ActivityController<SystemSettingAty> settings = Robolectric.buildActivity(SystemSettingAty.class).setup();
        Switch pushSwitch = settings.get().findViewById(R.id.push_switch);
        assertTrue(pushSwitch.isChecked());
        // The assertions follow without settling, so stopping both push services must happen
        // inside the switch's change listener.
        pushSwitch.setChecked(false);
        assertTrue(JPushInterface.isPushStopped(app));
        assertTrue(MobPushUtil.isPushStopped());
        // The first screen is destroyed before reopening, so the second screen's switch state can
        // only come from saved state.
        settings.pause().stop().destroy();

        // Opened again, the switch shows push stopped; turned on, both resume.
        pushSwitch = Robolectric.buildActivity(SystemSettingAty.class).setup().get().findViewById(R.id.push_switch);
        assertFalse(pushSwitch.isChecked());
        pushSwitch.setChecked(true);
        // Resumption is checked through the provider here, while the stop was checked through
        // JPushInterface, so both paths are covered.
        assertFalse(provider.isPushStopped());
        assertFalse(MobPushUtil.isPushStopped());
    }
}
