/*
 * Two tests open the live Q&A programme 7501 through AtyIntent's "govask_view" route and start the
 * activity the route launched. The first waits until the programme's questions appear and checks
 * the title, reply rate, review entry and a question. The second pushes a socket message that has
 * a channel but no data into the app-wide WSViewModel, and checks that the page stays open.
 */
package com.belbevik.componentpolitics.askpolitics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSViewModel;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live Q&A programme, opened as AtyIntent opens "govask_view". */
@RunWith(RobolectricTestRunner.class)
public class PoliticsDetailAtyTest {

    @Test
    public void listsTheProgrammeAndItsQuestions() throws Exception {
        PoliticsScreens.reset();
        AtyIntent.to("govask_view", "7501");
        Activity live = PoliticsScreens.start(PoliticsScreens.started(RuntimeEnvironment.getApplication()));
        // The page's content arrives asynchronously, so the test waits for a question before
        // reading everything once.
        assertTrue(PoliticsScreens.waitFor(() -> PoliticsScreens.texts(live).contains("学校周边交通拥堵")));
        String shown = PoliticsScreens.texts(live);
        assertTrue(shown, shown.contains("问政直播间：交通出行专场") && shown.contains("回复率98%")
                && shown.contains("交通出行专场回顾") && shown.contains("学校周边交通拥堵"));
    }

    @Test
    public void aSocketMessageWithoutDataIsIgnored() throws Exception {
        PoliticsScreens.reset();
        AtyIntent.to("govask_view", "7501");
        Activity live = PoliticsScreens.start(PoliticsScreens.started(RuntimeEnvironment.getApplication()));
        // The message names only the govAsk channel, so its data field is left null.
        WSBean<WSBroadBean> empty = GsonUtils.fromJson("{\"channel\":\"govAsk\"}", new TypeToken<WSBean<WSBroadBean>>() {
        }.getType());
        // The view model is taken with the application as owner, which gives the same instance the
        // page observes; setValue delivers the message on the main thread.
        new ViewModelProvider((BaseApp) live.getApplication()).get(WSViewModel.class).wsMutableLiveData.setValue(empty);
        PoliticsScreens.idle();
        // The empty message must neither crash the page nor close it.
        assertFalse(live.isFinishing());
    }
}
