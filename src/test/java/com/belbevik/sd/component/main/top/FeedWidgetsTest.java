/*
 * Robolectric tests that check what each feed row draws and which activity a tap on it starts. Two
 * tests build the main screen against the reset stub server, open the 本地 tab and wait with
 * settleUntil for its list. Most others go through show, which parses server JSON rows with
 * AnalyUtils.analysisList and binds them to a standalone CommonNewsAdapter list set as the
 * activity's content. Recursive view-tree helpers do the checking: find and visibleList return the
 * first match in depth-first order, pictures counts shown images, and clickables collects the
 * views that tapOpens taps. Started intents are read from the application's or the activity's
 * shadow.
 */
package com.belbevik.sd.component.main.top;

import static com.belbevik.sd.component.main.news.NewsScreens.settleUntil;
import static com.belbevik.sd.component.main.news.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.news.compent.newsdetails.NewsPicturesDetailAty;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsScreens;
import com.belbevik.stubserver.StubServer;
import com.belbevik.tv.SDTVPlayer;
import com.belbevik.tv.TvTests;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The 本地 channel shows its text rows (article-5) and one-image rows, and a tap on the
 * album row opens the picture article through AtyIntent. The same channel holds one seeded row of
 * each widget type (ids 22xx): each shows its items and a tap in it opens a target.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedWidgetsTest {

    @Test
    public void rowsShowAndATapOpensTheTarget() throws Exception {
        // The stub server is reset before MainAty is built, so the feed the activity loads comes
        // from the seeded store and not from an earlier test's edits.
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // The tab strip fills in later, so this waits until a TextView reading exactly 本地 exists;
        // find returns null until then, and clicking before would throw.
        assertTrue(settleUntil(() -> find(main.findViewById(R.id.news_indicator), "本地") != null));
        find(main.findViewById(R.id.news_indicator), "本地").performClick();
        // A one-element array lets the lambda store the list it finds, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(settleUntil(() -> {
            list[0] = visibleList(main.findViewById(R.id.news_viewpager));
            // visibleList already demands the album title, so this waits for the 本地 page's list to
            // be laid out with that row before the text row is checked below.
            return list[0] != null && texts(list[0]).contains("图集：泉城夏日荷花盛开");
        }));
        assertTrue(texts(list[0]).contains("本地新闻：城区道路维修通告"));
        View album = find(list[0], "图集：泉城夏日荷花盛开");
        // Climbs from the title TextView to the ancestor whose id is R.id.parent, the row's root,
        // so the tap below goes to the row view rather than to its title.
        while (album.getId() != R.id.parent) {
            album = (View) album.getParent();
        }
        album.performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity pops the next recorded intent, so the assignment inside the
        // condition keeps it for the asserts; a second call would return the following one.
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null));
        assertEquals(NewsPicturesDetailAty.class.getName(), started[0].getComponent().getClassName());
        // The param extra carries the row's target id; the album row's target is 2101.
        assertEquals("2101", started[0].getStringExtra("param"));
    }

    /** Rows whose items are pictures only. */
    private static final Set<String> PICTURES = new HashSet<>(Arrays.asList("ad", "img_ad", "widget_grid"));
    /** Rows that show the server's lives of the day rather than their own items. */
    private static final String DAY_LIVE = "新闻发布会";

    @Test
    public void everyWidgetShowsItsItemsAndATapOpensATarget() throws Exception {
        // Same start as the test above: reset server, main screen, 本地 tab, then the visible list
        // of that page.
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        assertTrue(settleUntil(() -> find(main.findViewById(R.id.news_indicator), "本地") != null));
        find(main.findViewById(R.id.news_indicator), "本地").performClick();
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(settleUntil(() -> (found[0] = visibleList(main.findViewById(R.id.news_viewpager))) != null));
        RecyclerView list = found[0];
        CommonNewsAdapter adapter = (CommonNewsAdapter) list.getAdapter();
        // load every page of the channel
        int size;
        // Each pass scrolls to the last item so the adapter loads the next page, then waits for
        // the data to grow. The loop ends on the first pass that adds nothing: with pages of 10,
        // 10 and 5, sizes go 10, 20, 25, 25 and the fourth pass stops it.
        do {
            size = adapter.getData().size();
            list.scrollToPosition(adapter.getItemCount() - 1);
            // A copy of size is needed because size is reassigned in the loop and so cannot be
            // captured by the lambda.
            int before = size;
            // The result is ignored on purpose: on the last page the data never grows and
            // settleUntil simply times out.
            settleUntil(() -> adapter.getData().size() > before);
        } while (adapter.getData().size() > size);

        int rows = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            CommonNewsBean row = adapter.getData().get(i);
            // the article-101 row comes wrapped in a widget_subs_lists row without an id
            if (row.getId() != null && !row.getId().startsWith("22")) {
                continue;
            }
            // Counts checked rows for the total asserted after the loop.
            rows++;
            int position = i;
            // findViewHolderForAdapterPosition returns null for positions that are not laid out,
            // so this scrolls and waits until the row is bound; the row type is the failure
            // message, so a failure names the widget.
            assertTrue(row.getType(), settleUntil(() -> {
                list.scrollToPosition(position);
                return list.findViewHolderForAdapterPosition(position) != null;
            }));
            View item = list.findViewHolderForAdapterPosition(position).itemView;
            // A zero height would mean the row was bound but drew nothing.
            assertTrue(row.getType(), item.getHeight() > 0);
            // Picture-only rows are checked by counting shown images, every other row by the text
            // that expected picks.
            if (PICTURES.contains(row.getType())) {
                assertTrue(row.getType(), pictures(item) > 0);
            } else {
                String shown = expected(row);
                // The substring check is retried until it passes, because some rows fill their
                // text after binding.
                assertTrue(row.getType() + " shows " + shown + ": " + texts(item), settleUntil(() -> contains(texts(item), shown)));
            }
            // A row passes only if some visible clickable view in it starts an activity with a
            // component.
            assertTrue(row.getType() + " opens a target", tapOpens(main, item));
        }
        // the seeded row of every type string the adapter draws (500, an unknown type, aside)
        assertEquals(69, rows);
    }

    /** A foot Tag without text shows the default label; an empty Icon keeps later foot items. */
    @Test
    public void footItemsWithoutTextKeepTheFoot() throws Exception {
        // The first row has a Tag tip with no text; the second has an Icon with an empty text
        // ahead of a Tag reading 热点.
        RecyclerView list = show("{\"id\":\"9101\",\"type\":\"article-5\",\"title\":\"标签新闻\",\"opentype\":\"article\",\"param\":\"1001\","
                + "\"tips\":{\"items\":[{\"name\":\"Tag\",\"color\":\"1\"}]}},"
                + "{\"id\":\"9102\",\"type\":\"article-5\",\"title\":\"图标新闻\",\"opentype\":\"article\",\"param\":\"1001\","
                + "\"tips\":{\"items\":[{\"name\":\"Icon\",\"text\":\"\"},{\"name\":\"Tag\",\"text\":\"热点\",\"color\":\"1\"}]}}");
        // texts returns a list, so contains here needs one whole TextView text to equal the label,
        // unlike the contains helper, which matches substrings.
        assertTrue(texts(list).toString(), texts(list).contains("置顶"));
        assertTrue(texts(list).toString(), texts(list).contains("热点"));
    }

    /** A grid row without a radius, a live topic without its collection and a post without theme. */
    @Test
    public void rowsWithMissingFieldsShowTheirContent() throws Exception {
        // Three rows, each missing something: a grid whose radius is an empty string, a live topic
        // with is_group 1 but no items, and a post with an empty themeName.
        RecyclerView list = show("{\"id\":\"9201\",\"type\":\"widget_grid\",\"title\":\"网格\",\"radius\":\"\",\"totalHeight\":160,"
                + "\"items\":[{\"id\":\"92011\",\"title\":\"网格1\",\"image\":\"http://127.0.0.1:18080/static/widget/2218_1.jpg\","
                + "\"opentype\":\"article\",\"param\":\"1001\",\"x\":0,\"y\":0,\"width\":170,\"height\":160}]},"
                + "{\"id\":\"9202\",\"type\":\"widget_live_horizontal\",\"title\":\"直播专题\",\"opentype\":\"live\",\"param\":\"5001\",\"is_group\":1},"
                + "{\"id\":\"9203\",\"type\":\"widget_expose_classify\",\"dynamicId\":\"9203\",\"userName\":\"市民9203\","
                + "\"themeName\":\"\",\"dynamicContent\":\"爆料：路灯不亮\",\"dynamicLikeCount\":\"1\",\"dynamicRevert\":0}");
        // show has already waited until every row has a child view, so the holder at position 0,
        // the grid row, is bound.
        assertTrue(pictures(list.findViewHolderForAdapterPosition(0).itemView) > 0);
        assertTrue(texts(list).toString(), texts(list).contains("直播专题"));
        // A substring match, since the post's text may share a TextView with other text.
        assertTrue(texts(list).toString(), contains(texts(list), "爆料：路灯不亮"));
    }

    @Test
    public void activityItemsShowTheirTeamAndSignUps() throws Exception {
        // One activity item with a team name and a sign-up count of 12.
        RecyclerView list = show("{\"id\":\"9301\",\"type\":\"osps_activity\",\"title\":\"我要活动\","
                + "\"items\":[{\"id\":\"93011\",\"title\":\"义务植树\",\"teamname\":\"青年志愿队\",\"sign_up_count\":12}]}");
        // The count is expected inside the text 12人报名, so it is matched as a substring.
        assertTrue(texts(list).toString(), settleUntil(() -> contains(texts(list), "青年志愿队") && contains(texts(list), "12人报名")));
    }

    /** "Not interested" in one row, then in a row below it, removes just those two rows. */
    @Test
    public void notInterestedRemovesTheTappedRows() throws Exception {
        // The %s slots take an id and a title; every row carries a Block tip, which gives it the
        // close icon that notInterested taps.
        String row = "{\"id\":\"%s\",\"type\":\"article-5\",\"title\":\"%s\",\"opentype\":\"article\",\"param\":\"1001\","
                + "\"tips\":{\"items\":[{\"name\":\"Block\",\"text\":\"本地\",\"value\":\"2\"}]}}";
        // Three rows, at positions 0, 1 and 2.
        RecyclerView list = show(String.format(row, "9401", "第一条") + "," + String.format(row, "9402", "第二条")
                + "," + String.format(row, "9403", "第三条"));
        // Removes the second row at position 1; the third row then moves up to position 1, so the
        // next call removes it too and only the first row is left.
        notInterested(list, 1);
        notInterested(list, 1); // the third row, moved up
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).toString(), texts(list).contains("第一条"));
    }

    /** Of two live rows, the first keeps its own item when the server's live of the day reaches the second. */
    @Test
    public void aLiveRowOpensItsOwnItem() throws Exception {
        // %1$s fills the row id, widgetid, the item id prefix and param, so row 9501 gets item
        // 95011 whose param is 95011; %2$s is the item title.
        String row = "{\"id\":\"%1$s\",\"type\":\"widget_dayLive\",\"widgetid\":%1$s,\"items\":[{\"id\":\"%1$s1\",\"title\":\"%2$s\","
                + "\"video\":\"http://127.0.0.1:18080/static/live/5001.m3u8\",\"opentype\":\"live\",\"param\":\"%1$s1\"}]}";
        // Two live rows that differ only in id and title.
        RecyclerView list = show(String.format(row, "9501", "直播一") + "," + String.format(row, "9502", "直播二"));
        assertTrue(settleUntil(() -> contains(texts(list), DAY_LIVE))); // the second row, updated
        // show builds the list with the activity as its context, so the cast gives back that
        // MainAty.
        MainAty main = (MainAty) list.getContext();
        TvTests.pause(); // the taps of this class's other tests, on a clock that starts again for each test
        ((SDTVPlayer) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sd_player)).mWindowPlayer.performClick();
        Intent[] started = new Intent[1];
        // Depending on which context starts it, the intent is recorded on the application's shadow
        // or on the activity's, so both are polled.
        assertTrue(settleUntil(() -> (started[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null
                || (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        // 95011 is the first row's own item; the day's live, which only reached the second row,
        // would carry another param.
        assertEquals("95011", started[0].getStringExtra("param"));
    }

    /**
     * Opens the row's Block menu, picks the first not-interested choice in the latest popup
     * window, then waits until the list's child count matches the adapter's count. That wait makes
     * the next call see the rows at their new positions.
     */
    private static void notInterested(RecyclerView list, int position) throws Exception {
        ViewGroup foot = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_ll);
        // The Block tip's close icon is the last child of the foot layout, which is why the last
        // child is tapped.
        foot.getChildAt(foot.getChildCount() - 1).performClick(); // the Block item's close icon
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_uninterested_one).performClick();
        int count = list.getAdapter().getItemCount();
        // The result is not asserted here; the caller checks the item count afterwards.
        settleUntil(() -> list.getChildCount() == count);
    }

    /** Shows the given rows (server JSON) in a feed list of its own on the main screen. */
    private static RecyclerView show(String rows) throws Exception {
        // Each call builds a new MainAty and replaces its whole content with the list, so rows are
        // drawn without the channel pages around them.
        StubServer.start().reset();
        NewsScreens.routeFromThisApp();
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        List<CommonNewsBean> data = new ArrayList<>();
        // analysisList takes a response with an infos array, so the rows are wrapped in one before
        // being parsed into beans in data.
        AnalyUtils.analysisList("{\"infos\":[" + rows + "]}", data);
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        CommonNewsAdapter adapter = new CommonNewsAdapter();
        list.setAdapter(adapter);
        // A 5000 px high list leaves room for every row to be laid out at once, which the
        // child-count wait and assert below rely on.
        main.setContentView(list, new ViewGroup.LayoutParams(1080, 5000));
        adapter.setList(data);
        // Waits until every parsed row has a child view; the assert then fails if some row was not
        // laid out.
        settleUntil(() -> list.getChildCount() == data.size());
        assertEquals(data.size(), list.getChildCount());
        return list;
    }

    /** The first item's title, or the row's own title (a post's text) when it has no items. */
    private static String expected(CommonNewsBean row) {
        // Rows whose type starts with widget_dayLive show the server's live of the day, so their
        // own items are not checked.
        if (row.getType().startsWith("widget_dayLive")) {
            return DAY_LIVE;
        }
        // First item with a non-null title: that title is expected.
        List<NewsBean> items = row.getItems(NewsBean.class);
        if (items != null && !items.isEmpty() && items.get(0).getTitle() != null) {
            return items.get(0).getTitle();
        }
        // a circle post shows its text
        JsonObject json = GsonUtils.fromJson(GsonUtils.toJson(row), JsonObject.class);
        // The bean is turned back into JSON to read a field it has no getter for here: title when
        // present, otherwise dynamicContent.
        return json.get(json.has("title") ? "title" : "dynamicContent").getAsString();
    }

    /**
     * Substring match over all texts, unlike List.contains, which needs an equal string.
     */
    private static boolean contains(List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static int pictures(View view) {
        // An ImageView counts only when it is shown and has a laid-out width, so hidden or
        // unmeasured images add nothing; group children are summed recursively.
        int n = view instanceof ImageView && view.getWidth() > 0 && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += pictures(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    /** Taps the row's clickable views in order until one starts an activity. */
    private static boolean tapOpens(MainAty main, View item) throws InterruptedException {
        // Clickable views are tried in depth-first order. After each tap the main looper is
        // advanced 15 times by 200 ms, about 3 s of clock, with a 50 ms real sleep each time so
        // background work can post back.
        List<View> clickable = new ArrayList<>();
        clickables(item, clickable);
        for (View v : clickable) {
            v.performClick();
            for (int i = 0; i < 15; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
                if (started == null) {
                    started = shadowOf(main).getNextStartedActivity();
                }
                if (started != null) {
                    // The first started intent ends the search: with a component it is a pass, and
                    // an intent without one returns false without trying the remaining views.
                    return started.getComponent() != null;
                }
                Thread.sleep(50);
            }
        }
        return false;
    }

    private static void clickables(View view, List<View> out) {
        // A view that is not shown hides its whole subtree, so the walk stops there.
        if (!view.isShown()) {
            return;
        }
        // Only views with an OnClickListener count; views that react to touch alone are not
        // collected.
        if (view.hasOnClickListeners()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The feed list of the page on screen: the one whose rows hold a 本地 item. */
    private static RecyclerView visibleList(View view) {
        // Several pages can hold a list with this id, so the list must also be shown and hold the
        // album row's exact title to be taken as the 本地 page's list.
        if (view instanceof RecyclerView && view.getId() == R.id.recyclerView && view.isShown()
                && find(view, "图集：泉城夏日荷花盛开") != null) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = visibleList(((ViewGroup) view).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * checkActivities(true) makes Robolectric's startActivity throw ActivityNotFoundException when
     * nothing resolves the intent; the test passes if neither call below throws.
     */
    @Test
    public void aLinkThatNoInstalledAppOpensIsIgnored() {
        // No app on the device handles the row's link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // jumpTo takes the whole row JSON and reads opentype and param from it.
        AtyIntent.jumpTo("{\"id\":\"9001\",\"opentype\":\"linking\",\"param\":\"weixin://dl/business\"}");
        // to takes the opentype and param directly.
        AtyIntent.to("linking", "weixin://dl/business");
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; contentEquals
     * compares the characters of any CharSequence, styled text included. Returns the first match
     * or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
