/*
 * Stores whether the user accepted the agreement as a boolean in the private "user" preferences.
 * The read returns false when nothing was ever saved.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbevik.core.base.BaseApp;

public class StorageUtil {

    public static boolean  getUserAgreement(){
        final SharedPreferences preferences = BaseApp.getAppContext().
                getSharedPreferences("user", Context.MODE_PRIVATE);
        return preferences.getBoolean("user_agreement", false);
    }

    public static void  saveUserAgreement(){
        final SharedPreferences preferences = BaseApp.getAppContext().
                getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("user_agreement", true);
        // commit writes synchronously and blocks the calling thread, so the value is on disk when
        // the method returns.
        editor.commit();
    }

    public static void  setUserAgreementFalse(){
        final SharedPreferences preferences = BaseApp.getAppContext().
                getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("user_agreement", false);
        editor.commit();
    }

}
