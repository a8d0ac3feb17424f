/*
 * Opens SlideVerifiCode on a plain activity with a fresh CodeViewModle and a callback that records
 * "ok|tag|ticket"; setUp waits for the first puzzle. slideTo converts a pixel position of the
 * piece into seek bar progress and releases the bar, which starts the check. server.captchaAnswer
 * gives the correct gap for a puzzle's encrypted data. The tests cover a ticket on a hit, the
 * one-second refresh throttle, and a failure followed by a new puzzle on a miss.
 */
package com.belbevik.core.view.verificode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.core.R;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The slider captcha that guards SMS codes: the dialog fetches a puzzle and posts the slide. */
@RunWith(RobolectricTestRunner.class)
public class SlideVerifiCodeTest {

    private StubServer server;
    private CodeViewModle viewModle;
    private SlideVerifiCode dialog;
    /**
     * Null until the dialog's callback fires, which is what slideTo waits for.
     */
    private String[] result;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        viewModle = new CodeViewModle();
        result = new String[1];
        // The miss test expects exactly "false|login|", so a failed check must pass an empty
        // ticket, not null, which would concatenate as "null".
        dialog = new SlideVerifiCode(host, viewModle, (ok, tag, ticket) -> result[0] = ok + "|" + tag + "|" + ticket);
        // The "login" tag is echoed back as the callback's middle field.
        dialog.showSlide("login");
        // The puzzle arrives asynchronously from the server.
        await(() -> viewModle.slideCodeData.getValue() != null);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, about 5 s, idling the main looper each time; the final assert
        // reports a timeout if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Drags the slider so the piece's left edge lands at x, and lets go. */
    private void slideTo(int x) throws InterruptedException {
        SlideCodeBean puzzle = viewModle.slideCodeData.getValue();
        // The range is how far the piece's left edge can travel; for example, image 300 and piece
        // 50 give a range of 250, so x = 125 becomes progress round(12500 / 250) = 50 on a 0 to
        // 100 scale.
        int range = puzzle.getImage().getWidth() - puzzle.getAddon().getWidth();
        SeekBar seekBar = dialog.findViewById(R.id.slide_seekbar);
        seekBar.setProgress(Math.round(x * 100f / range));
        long now = SystemClock.uptimeMillis();
        // Progress is set directly, so only the release is dispatched; the dialog checks the slide
        // on ACTION_UP.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        await(() -> result[0] != null);
    }

    @Test
    public void slidingToTheGapGivesATicket() throws Exception {
        slideTo(server.captchaAnswer(viewModle.slideCodeData.getValue().getEncryptData()));
        // The pipe is escaped because split takes a regex, in which a bare "|" matches the empty
        // string.
        String[] parts = result[0].split("\\|");
        assertEquals("true", parts[0]);
        assertEquals("login", parts[1]);
        assertFalse(parts[2].isEmpty());
    }

    @Test
    public void refreshIgnoresASecondTapWithinOneSecond() throws Exception {
        View refresh = dialog.findViewById(R.id.slide_reflush);
        SlideCodeBean first = viewModle.slideCodeData.getValue();
        refresh.performClick();
        // A second tap straight after the first must be ignored within the one-second window.
        refresh.performClick();
        await(() -> viewModle.slideCodeData.getValue() != first);
        SlideCodeBean second = viewModle.slideCodeData.getValue();
        // Allows real time and a looper pass for a second fetch to land, if one had been made.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("the second tap fetched again", second, viewModle.slideCodeData.getValue());

        // Moving the looper clock one second past the first tap ends the throttle, so this tap
        // must fetch a new puzzle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        refresh.performClick();
        await(() -> viewModle.slideCodeData.getValue() != second);
    }

    @Test
    public void missingTheGapFailsAndFetchesANewPuzzle() throws Exception {
        SlideCodeBean first = viewModle.slideCodeData.getValue();
        int answer = server.captchaAnswer(first.getEncryptData());
        // Lands 40 px off the gap, to the left when the answer is above 40 and otherwise to the
        // right; for example, an answer of 30 gives 70.
        slideTo(answer > 40 ? answer - 40 : answer + 40);
        assertEquals("false|login|", result[0]);
        // A miss also has to replace the puzzle with one that has encrypted data.
        await(() -> viewModle.slideCodeData.getValue() != first);
        assertNotNull(viewModle.slideCodeData.getValue().getEncryptData());
    }
}
