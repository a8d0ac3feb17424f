/*
 * Hashes a string with MD5 and writes each of the 16 digest bytes as two lowercase hex characters
 * looked up in HEX.
 */
package com.belbevik.xtjs_android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具。
 */
public class JsMD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字符串按 UTF-8 取 MD5，返回 32 位小写十六进制，例如 "abc" 得到
     * "900150983cd24fb0d6963f7d28e17f72"。null 按空串处理。
     */
    public static String encrypt(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            // Each byte takes two characters, so 16 bytes give the 32-character result.
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Bytes are signed, so & 0x0F removes the sign bits that >> 4 brings in. For
                // example, byte 0x90 (-112) >> 4 is -7, and -7 & 0x0F is 9, giving '9'.
                out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java 平台都必须提供 MD5
            throw new IllegalStateException(e);
        }
    }
}
