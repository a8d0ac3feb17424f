/*
 * Loads the volunteer web container on a local page and calls its JS bridge methods with JSON
 * messages shaped as a page sends them. Each call carries a callbackId, and the reply is read as
 * the last JavaScript the shadow WebView evaluated, which is checked for that id and a code. setUp
 * starts from a logged-out state so the login and consent flows must run.
 */
package com.belbevik.component_volunteer.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.stubserver.StubServer;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The volunteer web container's JS bridge, driven as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class MyXtJsInterfaceTest {

    private WebFrgAty activity;
    private MyXtJsInterface bridge;

    @Before
    public void setUp() throws Exception {
        // Both the stored and the in-memory user are cleared, so the bridge starts logged out.
        StubServer.start().reset();
        UserDatabase.getInstance().getUserDao().deleteAll();
        BaseApp.getInstance().setUserEntity(null);
        // a page link, opened as AtyIntent.to("wmsj_web", url) opens it
        activity = Robolectric.buildActivity(WebFrgAty.class, intentOf(ARouter.getInstance()
                .build("/volunteer/WebFrgAty").withString("param", "http://127.0.0.1:18080/pages/agreement.html"))).setup().get();
        idle();
        // The bridge object is the fragment's own instance, so calls made here take the same path
        // a page's calls would.
        bridge = ((VolunteerUrlFragment) activity.fragment).myXtJsInterface;
    }

    /**
     * Five fixed rounds of idle plus 10 ms sleep; there is no condition to wait on.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The intent ARouter starts for a route. (ARouter keeps the first test's Application as its
     * context, so activities it starts in later tests are not recorded by this test's one.)
     */
    static Intent intentOf(Postcard postcard) {
        LogisticsCenter.completion(postcard);
        // Extras are copied from the postcard so the "param" URL reaches the activity.
        return new Intent(BaseApp.getInstance(), postcard.getDestination()).putExtras(postcard.getExtras());
    }

    /** The last reply the page's _xt_js_handler_ was given. */
    private String reply() {
        ShadowWebView web = shadowOf((android.webkit.WebView) ((VolunteerUrlFragment) activity.fragment)
                .myWebView.getWebView().getView());
        // Returns null when no JavaScript was evaluated yet; callers wrap it in String.valueOf
        // before calling contains.
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void loginRepliesWithTheUserAfterLogin() throws Exception {
        // The bridge receives the raw JSON string, and callbackId 7 is what the reply must echo
        // back.
        bridge.login("{\"name\":\"login\",\"params\":{},\"callbackId\":7}");
        idle();
        // no answer until the user has logged in
        assertFalse(String.valueOf(reply()).contains("\"callbackId\":7"));

        // what LoginAty does once the server accepted the login
        UserEntity user = AppTestSupport.logIn(1001);
        // postValue delivers on the main looper, so idle() runs before the reply is read.
        BaseVMProvider.getAppVM(AppUserViewModel.class).userLiveData.postValue(user);
        idle();

        String js = reply();
        // The reply must carry the seeded token of user 1001, not just a success code.
        assertTrue(js, js.contains("\"callbackId\":7") && js.contains("\"code\":1") && js.contains("seed-token-1001"));
    }

    @Test
    public void getUserInfoAsksForConsentFirst() throws Exception {
        bridge.getUserInfo("{\"name\":\"getUserInfo\",\"params\":{},\"callbackId\":8}");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // No reply is sent while the consent dialog is still open.
        assertFalse(String.valueOf(reply()).contains("\"callbackId\":8"));
        assertEquals("申请提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // a plain message: no agreement links in it
        CharSequence message = ((TextView) dialog.findViewById(R.id.message)).getText();
        // The message must have no ClickableSpan, so a Spanned without links still passes.
        assertFalse(message instanceof Spanned && ((Spanned) message).getSpans(0, message.length(), ClickableSpan.class).length > 0);
        dialog.findViewById(R.id.positive).performClick();
        idle();
        String js = reply();
        // Code 1 arrives only after the positive button is tapped.
        assertTrue(js, js.contains("\"callbackId\":8") && js.contains("\"code\":1"));
    }

    @Test
    public void navigateToWithoutTargetShowsToast() throws Exception {
        // An empty "url" parameter produces a toast instead of navigation.
        bridge.navigateTo("{\"name\":\"navigateTo\",\"params\":{\"url\":\"\"},\"callbackId\":9}");
        idle();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("暂无广告", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void verifyWithoutCertifyIdRepliesFailure() throws Exception {
        bridge.toVerify("{\"name\":\"toVerify\",\"params\":{},\"callbackId\":10}");
        idle();
        String js = String.valueOf(reply());
        // Without a certifyId in params the reply is code 0 for callbackId 10.
        assertTrue(js, js.contains("\"callbackId\":10") && js.contains("\"code\":0"));
    }
}
