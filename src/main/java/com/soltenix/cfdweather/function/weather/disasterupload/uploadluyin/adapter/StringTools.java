/*
 * Builds random strings from 36 characters, the lowercase letters and digits, each picked
 * uniformly with java.util.Random.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.adapter;

import java.util.Random;

/**
 * 字符串工具
 */
public class StringTools {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    // 指定长度的随机字符串（小写字母与数字）
    public static String getRandomString(int length) {
        // A new Random is made on every call. A length of 0 or less returns an empty string,
        // because the loop never runs.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
