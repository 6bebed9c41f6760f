/*
 * Stores and reads long values in the app-private preferences file share_data; writes use apply,
 * so later reads see them at once while the disk write finishes in the background.
 */
package com.jp.commonsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static long getLongValueFromSP(Context context, String key) {
        // A key that was never written reads as 0, which is what startStat meets on the very first
        // launch.
        return getSP(context).getLong(key, 0);
    }

    public static void setParam(Context context, String key, long value) {
        getSP(context).edit().putLong(key, value).apply();
    }
}
