package com.belbevik.sd.component.main.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static com.belbevik.sd.component.main.news.NewsScreens.visible;

/** J12: the news tab's first channel lists the seeded feed, pages to page 2 and refreshes. */
@RunWith(RobolectricTestRunner.class)
public class TopFragmentTest {

    @Test
    public void feedPagesAndRefreshes() throws Exception {
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        MainAty aty = Robolectric.buildActivity(MainAty.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("feed shows", settleUntil(() -> {
            list[0] = visible(aty.getWindow().getDecorView(), R.id.recyclerView);
            return list[0] != null && texts(list[0]).contains("全市重点项目集中开工 总投资超百亿元");
        }));
        CommonNewsAdapter adapter = (CommonNewsAdapter) list[0].getAdapter();
        // channel 推荐 (cateid 1) has 12 seeded items, 10 a page
        assertEquals(10, adapter.getData().size());

        list[0].scrollToPosition(adapter.getItemCount() - 1);
        assertTrue("page 2 loaded", settleUntil(() -> adapter.getData().size() == 12));
        assertEquals("1012", adapter.getData().get(11).getId());

        TopFragment top = null;
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof TopFragment && c.isResumed()) {
                        top = (TopFragment) c;
                    }
                }
            }
        }
        top.onRefresh(top.refreshLayout);
        assertTrue("refreshed to page 1", settleUntil(() -> adapter.getData().size() == 10));
        List<String> ids = new ArrayList<>();
        for (CommonNewsBean b : adapter.getData()) {
            ids.add(b.getId());
        }
        assertEquals("1001", ids.get(0));
    }
}
