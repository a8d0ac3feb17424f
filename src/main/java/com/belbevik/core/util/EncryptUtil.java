/*
 * Builds request tokens and protects stored passwords. getLiveToken hashes a key, the last two
 * path segments of a URL, a time and an id with MD5. getHeartKey AES-encrypts a randomized string
 * that holds the id and time. Both pass their Base64 output through replaceStr so it fits in a
 * URL. The aesPassword/aesDecrypt pair and the aesPasswordNew/aesDecryptNew pair each derive an
 * AES key from a constant, an AppUtils-based secret and BaseApp.orgid, so each pair only decrypts
 * what the same pair encrypted under the same orgid.
 */
package com.belbevik.core.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.belbevik.core.base.BaseApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    //    16位key
    private static final String AESKEY = "AES_KEY_16_CHARS";
    //    16位偏移向量
    private static final String IVKEY = "AES_IV_16_CHARS_";


    /**
     * PRIVATE_KEY feeds the key of aesPassword and aesDecrypt, PRIVATE_KEYNEW feeds the key of the
     * New pair, and PRIVATE_IV supplies the CBC IV bytes for all four.
     */
    private static final String PRIVATE_KEY = "PRIVATE_KEY_HERE";
    private static final String PRIVATE_KEYNEW = "PRIVATE_KEY_NEW_HERE";
    private static final String PRIVATE_IV = "0000000000000000";

    // md5(key + url 末两段路径 + time + id) 的 Base64 结果
    public static String getLiveToken(String tvkey, String url, String id, long time) {
        Log.i("tvKey","getLiveToken");
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int i = url.lastIndexOf("/");
        int j = url.lastIndexOf("/", url.lastIndexOf("/") - 1);
        if (i < 0 || j < 0) {
            return "";
        } else {
            byte[] tvaddr = md5(tvkey + url.substring(j) + time + id);
            String token = Base64.encodeToString(tvaddr, Base64.DEFAULT);
            return replaceStr(token);
        }
    }


    // AES 加密 "随机数*id*time*随机数*android" 后的 Base64 结果
    public static String getHeartKey(String id, long time) {
        String mstring = "*";
        // The two Math.random() values make the ciphertext differ on every call, even for the same
        // id and time.
        String temp = Math.random() + mstring + id + mstring + time + mstring + Math.random() + mstring + "android";
        byte b[] = AESEncrypt(temp, AESKEY, IVKEY);
        String heartKey = Base64.encodeToString(b, Base64.DEFAULT);
        return replaceStr(heartKey);
    }

    //对返回的字符串去除特殊字符
    private static String replaceStr(String encode) {
        //base64加密会出现=/== 等等特殊字符，替换掉
        String ns = encode.replace('+', '-');
        // Mapping '+' to '-' and '/' to '_' gives the URL-safe Base64 alphabet. Padding and the
        // line breaks that Base64.DEFAULT inserts are then dropped, e.g. "a+b/c==\n" becomes
        // "a-b_c".
        ns = ns.replace('/', '_');
        ns = ns.replaceAll("=", "");
        ns = ns.replaceAll("\r", "");
        ns = ns.replaceAll("\n", "");
        return ns;

    }

    //md5摘要
    public static byte[] md5(String string) {
        byte[] hash = null;
        try {
            // Returns the 16-byte digest of the string's default-charset bytes, or null if no MD5
            // provider exists.
            MessageDigest algorithm = MessageDigest.getInstance("md5");
            algorithm.update(string.getBytes());
            hash = algorithm.digest();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash;
    }

    //md5加密，返回十六进制字符串
    public static String getMD5(String data) {
        byte[] hash = null;
        MessageDigest algorithm = null;
        try {
            algorithm = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        algorithm.update(data.getBytes());
        hash = algorithm.digest();
        return getString(hash);
    }

    //    字节数组转十六进制字符串
    private static String getString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            int v = b[i];

            // Java bytes are signed, so adding 0x100 maps -128..-1 to 128..255. Values below 16
            // get a leading zero so every byte yields exactly two hex digits, e.g. -1 gives "ff"
            // and 10 gives "0a".
            if (v < 0)
                v += 0x100;
            if (v < 16)
                sb.append("0");
            sb.append(Integer.toHexString(v));
        }

        return sb.toString();
    }

    //AES加密实现
    public static byte[] AESEncrypt(String content, String password, String iv) {
        // password and iv are used as raw bytes, so the key must be 16, 24 or 32 bytes and the IV
        // 16 bytes. Any exception leaves the result null.
        byte[] raw = password.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            encrypted = cipher.doFinal(content.getBytes());
        } catch (Exception ex) {

        }
        return encrypted;
    }

    public static String getSecret() {
        return AppUtils.getSr() + "APP";
    }

    public static String getSecretNew() {
        return AppUtils.getSrNew() + AppUtils.getSrNewFllow();
    }

    /**
     * AES加密
     */
    public static String aesPassword(String pwd) {
        String newPwd = "";
        String str;
        if (!TextUtils.isEmpty(pwd)) {
            // The key is the lowercase hex MD5 of PRIVATE_KEY, the secret and orgid, hence always
            // 32 ASCII bytes (AES-256) whatever the input lengths. NO_WRAP keeps the Base64 on one
            // line, and an empty pwd returns "".
            str = PRIVATE_KEY + getSecret() + BaseApp.orgid;
            String str1 = getMD5(str);
            byte[] resultByte = EncryptUtils.encryptAES(pwd.getBytes(), str1.getBytes(), "AES/CBC/PKCS7Padding", PRIVATE_IV.getBytes());
            newPwd = Base64.encodeToString(resultByte, Base64.NO_WRAP);
        }
        return newPwd;
    }
    public static String aesPasswordNew(String pwd) {
        String newPwd = "";
        String str;
        if (!TextUtils.isEmpty(pwd)) {
            str = PRIVATE_KEYNEW + getSecretNew() + BaseApp.orgid;
            String str1 = getMD5(str);
            byte[] resultByte = EncryptUtils.encryptAES(pwd.getBytes(), str1.getBytes(), "AES/CBC/PKCS7Padding", PRIVATE_IV.getBytes());
            newPwd = Base64.encodeToString(resultByte, Base64.NO_WRAP);
        }
        return newPwd;
    }

    /**
     * AES解密
     */
    public static String aesDecrypt(String pwd) {
        String newPwd = "";
        if (TextUtils.isEmpty(pwd)) {
            return newPwd;
        }
        String str = PRIVATE_KEY + getSecret() + BaseApp.orgid;
        String str1 = getMD5(str);
        // Rebuilds the key exactly as aesPassword does. decryptBase64AES decodes the Base64 before
        // decrypting, and a null result becomes "".
        byte[] resultByte = EncryptUtils.decryptBase64AES(pwd.getBytes(), str1.getBytes(), "AES/CBC/PKCS7Padding", PRIVATE_IV.getBytes());
        if (resultByte == null) {
            return newPwd;
        }
        newPwd = new String(resultByte);
        return newPwd;
    }
    public static String aesDecryptNew(String pwd) {
        String newPwd = "";
        if (TextUtils.isEmpty(pwd)) {
            return newPwd;
        }
        String str = PRIVATE_KEYNEW + getSecretNew() + BaseApp.orgid;
        String str1 = getMD5(str);
        byte[] resultByte = EncryptUtils.decryptBase64AES(pwd.getBytes(), str1.getBytes(), "AES/CBC/PKCS7Padding", PRIVATE_IV.getBytes());
        if (resultByte == null) {
            return newPwd;
        }
        newPwd = new String(resultByte);
        return newPwd;
    }

}
