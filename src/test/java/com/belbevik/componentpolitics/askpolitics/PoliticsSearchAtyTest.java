/*
 * Exercises question search. Setup opens the politics list, taps the search header and builds the
 * search screen that the tap starts. The tests type a keyword, fire the keyboard's search action
 * and read the screen's texts. One test opens search with a journal id and shows the results stay
 * within that journal's questions; another shows an empty keyword yields only a toast.
 */
package com.belbevik.componentpolitics.askpolitics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentpolitics.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Question search, opened from the list's search header. */
@RunWith(RobolectricTestRunner.class)
public class PoliticsSearchAtyTest {

    /**
     * The search screen built in setUp, used by the tests that don't open their own.
     */
    private Activity search;

    @Before
    public void setUp() throws Exception {
        PoliticsScreens.reset();
        Activity list = PoliticsScreens.open(ARouter.getInstance().build("/politics/PoliticsAty").withString("param", "3"));
        // The list inflates asynchronously, so the header text is awaited before the click goes to
        // the text view's parent.
        assertTrue(PoliticsScreens.waitFor(() -> list.findViewById(R.id.politics_search_text) != null));
        ((View) list.findViewById(R.id.politics_search_text).getParent()).performClick();
        search = PoliticsScreens.start(PoliticsScreens.started(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void findsTheQuestion() throws Exception {
        EditText field = search.findViewById(R.id.politics_search_title);
        field.setText("路灯");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as pressing the keyboard's search
        // key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(PoliticsScreens.waitFor(() -> PoliticsScreens.texts(search).contains("小区门口路灯损坏多日")));
        // Checked after the wait, so a question that doesn't match is known to be absent once
        // results have been shown.
        assertFalse(PoliticsScreens.texts(search).contains("学校周边交通拥堵"));
    }

    @Test
    public void aJournalIdKeepsTheSearchToItsQuestions() throws Exception {
        // The JourId extra limits the results: a keyword matching both questions returns only this
        // journal's one.
        Activity journal = PoliticsScreens.open(ARouter.getInstance().build("/politics/PoliticsSearchAty").withString("JourId", "33"));
        EditText field = journal.findViewById(R.id.politics_search_title);
        field.setText("路");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(PoliticsScreens.waitFor(() -> PoliticsScreens.texts(journal).contains("公交线路能否延长")));
        assertFalse(PoliticsScreens.texts(journal).contains("小区门口路灯损坏多日"));
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        EditText field = search.findViewById(R.id.politics_search_title);
        // No text is set, so the keyword is empty when the search action fires.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键词不能为空", PoliticsScreens.toast());
        // Refusal means no search ran, so no question appears.
        assertFalse(PoliticsScreens.texts(search).contains("小区门口路灯损坏多日"));
    }
}
