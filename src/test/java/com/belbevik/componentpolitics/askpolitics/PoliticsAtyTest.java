package com.belbevik.componentpolitics.askpolitics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J80: the question list, opened as AtyIntent opens "govAsk". */
@RunWith(RobolectricTestRunner.class)
public class PoliticsAtyTest {

    @Before
    public void setUp() throws Exception {
        PoliticsScreens.reset();
    }

    @Test
    public void listsTheSeededQuestions() throws Exception {
        Activity aty = PoliticsScreens.open(ARouter.getInstance().build("/politics/PoliticsAty").withString("param", "3"));
        assertTrue(PoliticsScreens.waitFor(() -> PoliticsScreens.texts(aty).contains("学校周边交通拥堵")));
        String shown = PoliticsScreens.texts(aty);
        assertTrue(shown, shown.contains("问记者") && shown.contains("小区门口路灯损坏多日") && shown.contains("搜索问题"));
    }
}
