package com.belbevik.core.common.adapter.widgets.politics.bean;

import android.text.TextUtils;
import android.util.Base64;

import com.belbevik.core.CoreStringType;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Converts between a question's plain numeric id and its encoded idStr (AES/CBC/PKCS5, Base64).
 */
public class PoliticsAesUtils {
    //    16位key
    private static final String AES_KEY = "POLITICS_AES_KEY";

    /**
     * Encodes a plain id. Empty input, or a failure, gives "".
     */
    public static String aesEncode(String content) {
        if (TextUtils.isEmpty(content)) return "";
        try {
            Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Decodes an idStr back to the plain id. Empty input, or a value that does not decode, gives
     * "".
     */
    public static String aesDecode(String content) {
        if (TextUtils.isEmpty(content)) return "";
        try {
            Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
            byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only for a non-empty string of ASCII digits, i.e. a plain id that still needs encoding.
     */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
    }

    private static Cipher getCipher(int mode) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), CoreStringType.AES);
        IvParameterSpec ivSpec = new IvParameterSpec(CoreStringType.AES_IV.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(CoreStringType.AES_CBC_PKCS5);
        cipher.init(mode, keySpec, ivSpec);
        return cipher;
    }
}
