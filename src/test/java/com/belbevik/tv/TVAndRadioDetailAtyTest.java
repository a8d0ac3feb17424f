package com.belbevik.tv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J73: the programme detail, version 2 (/tv_radio/detailnew), as AtyIntent "tv_detail_2.0" opens it. */
@RunWith(RobolectricTestRunner.class)
public class TVAndRadioDetailAtyTest {

    private static Activity open() {
        Activity activity = TvTests.openActivity(ARouter.getInstance().build("/tv_radio/detailnew")
                .withSerializable("type", TVColumnType.TV).withString("catid", "61"));
        TextView name = activity.findViewById(R.id.tv_name);
        // the 点播 tab lists the column's programmes and hands the first to the page
        TvTests.waitFor("the column's programmes", () -> TvTests.texts(activity.getWindow().getDecorView()).contains("民生直通车：菜价调查|")
                && name.getText().length() > 0);
        return activity;
    }

    @Test
    public void theAutoPlaySettingIsKept() {
        StubServer.start().reset();
        CheckBox autoPlay = open().findViewById(R.id.tv_rb);
        assertFalse(autoPlay.isChecked());
        autoPlay.performClick();
        assertTrue(autoPlay.isChecked());

        CheckBox again = open().findViewById(R.id.tv_rb);
        assertTrue(again.isChecked());
    }
}
