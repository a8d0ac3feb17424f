/*
 * Validates phone numbers and passwords for forms. Whenever a check fails, it shows a short toast
 * with the matching message.
 */
package com.belbevik.core.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {

    public static boolean checkMobile(String iphone) {
        if (TextUtils.isEmpty(iphone)) {
            ToastUtils.showShort(R.string.mobile_not_empty);
            return false;
        }
        // Requires eleven digits: a 1, then a digit from 3 to 9, then nine more digits. E.g.
        // "13812345678" passes and "12812345678" fails.
        Pattern p = Pattern.compile("^(1[3-9])[0-9]{9}$");
        Matcher m = p.matcher(iphone);
        if (m.matches()) {
            return true;
        } else {
            ToastUtils.showShort(R.string.mobile_error);
            return false;
        }
    }

    public static boolean checkPass(String pass) {
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.showShort(R.string.pass_not_empty);
            return false;
        }
        // Only the length, 6 to 12 characters, is checked here.
        if (pass.length() < 6 || pass.length() > 12) {
            ToastUtils.showShort(R.string.pass_error);
            return false;
        }

        return true;
    }

    public static boolean checkPassFormat(String pass) {
        // The lookaheads demand at least one lowercase letter, one uppercase letter and one digit.
        // The body allows only digits, letters and !@#$%^&*, 6 to 12 of them, so "Abc123" passes
        // and "abc123" fails.
        Pattern p = Pattern.compile("(?![^a-z]+$)(?![^A-Z]+$)(?![\\D]+$)^[\\dA-Za-z[!@#$%^&*]]{6,12}$");
        if (p.matcher(pass).matches()) {
            return true;
        }
        ToastUtils.showShort(R.string.pass_error);
        return false;
    }

    public static boolean checkPassFormat2(String pass) {
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.showShort(R.string.pass_not_empty);
            return false;
        }
        // Rejects passwords made only of digits, only of letters or only of symbols, and allows 6
        // to 12 non-whitespace characters. So "abc!!!" passes while "123456" fails.
        Pattern p = Pattern.compile("(?!^\\d+$)(?!^[A-Za-z]+$)(?!^[^A-Za-z0-9]+$)(.*)^\\S{6,12}$");
        if (p.matcher(pass).matches()) {
            return true;
        }
        ToastUtils.showShort(R.string.pass_error);
        return false;
    }
}
