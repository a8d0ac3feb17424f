/*
 * One test opens TopicThemeDetailAty with topic id 85 in "param" and waits until the list shows a
 * seeded author. It checks that the header carries the topic's name and slogan. It then reads the
 * adapter's data to pin both which tips are listed and their order: only 8501 and 8503.
 */
package com.belbevik.componentothers.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.componentothers.OthersTestSupport;
import com.belbevik.componentothers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A topic's detail page (AtyIntent "konck_cate_list" with the topic id) lists its tips. */
@RunWith(RobolectricTestRunner.class)
public class TopicThemeDetailTest {

    @Test
    public void listsTheTipsOfItsTopic() throws Exception {
        OthersTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicThemeDetailAty.class).putExtra("param", "85");
        TopicThemeDetailAty aty = Robolectric.buildActivity(TopicThemeDetailAty.class, intent).setup().get();
        RecyclerView list = aty.findViewById(R.id.theme_detail_recyclerView);
        // The list fills asynchronously after the server call, so it is polled until a row's
        // author appears.
        assertTrue(OthersTestSupport.waitFor(() -> OthersTestSupport.texts(list).contains("测试用户")));
        String shown = OthersTestSupport.texts(aty.getWindow().getDecorView());
        assertTrue(shown, shown.contains("#民生爆料#") && shown.contains("身边事，随时报"));
        List<String> rows = new ArrayList<>();
        // Reading ids from the adapter's data rather than from the screen also counts rows that
        // are not laid out.
        for (TopicListBean bean : ((TopicListAdapter) list.getAdapter()).getData()) {
            rows.add(bean.getId());
        }
        // Exactly 8501 then 8503; any other tip of another topic would change this string.
        assertEquals("[8501, 8503]", rows.toString());
    }
}
