/*
 * Unit checks of PhoneUtil's static validators, fed direct inputs at the edges of each rule. The
 * empty-input cases also assert the toast each validator shows; lastToast idles the main looper
 * first so that a toast posted there is shown before it is read.
 */
package com.belbevik.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The phone and password rules that login and registration check before calling the server. */
@RunWith(RobolectricTestRunner.class)
// App does not compile yet (see README); the rules need only a plain Application.
@Config(application = Application.class)
public class PhoneUtilTest {

    /**
     * Assumes a toast exists; if none was shown, getLatestToast gives null and the test fails on
     * it.
     */
    private static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void mobileMustBeElevenDigitsStartingWith13To19() {
        // The 13 and 19 prefixes are the two ends of the accepted second digit.
        assertTrue(PhoneUtil.checkMobile("13812345678"));
        assertTrue(PhoneUtil.checkMobile("19912345678"));
        // Rejected for its second digit; the next three are rejected for 10 digits, 12 digits and
        // a letter.
        assertFalse(PhoneUtil.checkMobile("12812345678"));
        assertFalse(PhoneUtil.checkMobile("1381234567"));
        assertFalse(PhoneUtil.checkMobile("138123456789"));
        assertFalse(PhoneUtil.checkMobile("1381234567a"));
    }

    @Test
    public void emptyMobileAndPasswordSayWhatIsMissing() {
        // The empty string and null are each rejected with their own toast, and checkPass(null)
        // must not throw.
        assertFalse(PhoneUtil.checkMobile(""));
        assertEquals("手机号不能为空", lastToast());
        assertFalse(PhoneUtil.checkPass(null));
        assertEquals("密码不能为空", lastToast());
    }

    @Test
    public void passwordLengthIsSixToTwelve() {
        // Five and thirteen characters fail while six and twelve pass, so both bounds are
        // inclusive.
        assertFalse(PhoneUtil.checkPass("12345"));
        assertTrue(PhoneUtil.checkPass("123456"));
        assertTrue(PhoneUtil.checkPass("123456789012"));
        assertFalse(PhoneUtil.checkPass("1234567890123"));
    }

    @Test
    public void strictFormatNeedsLowerUpperAndDigit() {
        // Each rejected case lacks one of lowercase, uppercase or digit, except "aB1", which has
        // all three but is too short.
        assertTrue(PhoneUtil.checkPassFormat("abcDE1"));
        assertFalse(PhoneUtil.checkPassFormat("abcde1"));
        assertFalse(PhoneUtil.checkPassFormat("ABCDE1"));
        assertFalse(PhoneUtil.checkPassFormat("abcDEf"));
        assertFalse(PhoneUtil.checkPassFormat("aB1"));
    }

    @Test
    public void looseFormatRejectsOnlyDigitsOrOnlyLetters() {
        // A space makes the input fail even with letters and digits present, and the empty string
        // fails too.
        assertTrue(PhoneUtil.checkPassFormat2("abc123"));
        assertFalse(PhoneUtil.checkPassFormat2("123456"));
        assertFalse(PhoneUtil.checkPassFormat2("abcdef"));
        assertFalse(PhoneUtil.checkPassFormat2("abc 123"));
        assertFalse(PhoneUtil.checkPassFormat2(""));
    }
}
