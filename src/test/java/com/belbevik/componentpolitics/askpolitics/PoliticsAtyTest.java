/*
 * Robolectric tests open politics pages through ARouter routes, with PoliticsScreens.reset run
 * before each test. One test checks that the question list shows its seeded questions. tabPage
 * builds a tab's fragment from its route with the TAB, CATEID and POSITION extras, hosts it in a
 * themed AppCompatActivity, waits for an expected text and returns all shown texts. The assertions
 * check that the live-programme, department and history pages each show their own items and none
 * of another page's.
 */
package com.belbevik.componentpolitics.askpolitics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The question list, opened as AtyIntent opens "govAsk", and the other pages of the politics tabs. */
@RunWith(RobolectricTestRunner.class)
public class PoliticsAtyTest {

    @Before
    public void setUp() throws Exception {
        PoliticsScreens.reset();
    }

    @Test
    public void listsTheSeededQuestions() throws Exception {
        // "param" "3" opens the question list.
        Activity aty = PoliticsScreens.open(ARouter.getInstance().build("/politics/PoliticsAty").withString("param", "3"));
        assertTrue(PoliticsScreens.waitFor(() -> PoliticsScreens.texts(aty).contains("学校周边交通拥堵")));
        String shown = PoliticsScreens.texts(aty);
        assertTrue(shown, shown.contains("问记者") && shown.contains("小区门口路灯损坏多日") && shown.contains("搜索问题"));
    }

    /** A politics tab page, built as PoliticsFragment builds the page of a tab. */
    private static String tabPage(String title, String type, String expected) throws Exception {
        Fragment page = (Fragment) ARouter.getInstance().build("/politics/frag/PoliticsNetFragment")
                .withParcelable("/politics/frag/PoliticsNetFragment/TAB", new PoliticsSettingBean.TabBean(title, true, type))
                .withString("/politics/frag/PoliticsNetFragment/CATEID", "").withInt("/politics/frag/PoliticsNetFragment/POSITION", 2).navigation();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because the fragment's AppCompat views need an app theme
        // when they are inflated.
        host.get().setTheme(com.belbevik.sd.R.style.AppTheme);
        // commitNow attaches the fragment synchronously, so its views exist as soon as this line
        // returns.
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The result of the wait is not asserted here; when the text never appears, the caller's
        // assertions on the returned texts report the failure.
        PoliticsScreens.waitFor(() -> PoliticsScreens.texts(host.get()).contains(expected));
        return PoliticsScreens.texts(host.get());
    }

    @Test
    public void programmeDepartmentAndHistoryPagesListTheirOwnItems() throws Exception {
        String live = tabPage("问政直播间", "govAskLive", "问政直播间：交通出行专场");
        // The live tab lists only the traffic programme, not the city-management one, and shows no
        // question about street lights.
        assertTrue(live, live.contains("问政直播间：交通出行专场") && !live.contains("城市管理专场") && !live.contains("路灯"));
        String departments = tabPage("部门", "department", "市城管局");
        // The department tab shows the group heading and a department, without any question.
        assertTrue(departments, departments.contains("市直部门") && departments.contains("市城管局") && !departments.contains("路灯"));
        // 往期回顾, as AtyIntent opens "govAsk" with param govAskHistory
        Activity history = PoliticsScreens.open(ARouter.getInstance().build("/politics/PoliticsAty").withString("param", "govAskHistory"));
        assertTrue(PoliticsScreens.waitFor(() -> PoliticsScreens.texts(history).contains("问政直播间：城市管理专场")));
        String shown = PoliticsScreens.texts(history);
        // The history page lists only the past city-management programme.
        assertTrue(shown, shown.contains("往期回顾") && !shown.contains("交通出行专场") && !shown.contains("路灯"));
    }
}
