/*
 * Static helpers for the Unity bridge: finding the current Unity activity, sending string messages
 * to named Unity game objects, turning a Bundle into JSON text, AES-encrypting a string to Base64,
 * and reporting retention events. The Unity helpers first probe for the UnityPlayer class, so in
 * builds without Unity they only log a line or return null. startStat keeps three timestamps in
 * shared preferences: the first-open day, then a day-two marker and a day-three marker. Each
 * marker lets its event reach both analytics SDKs only on the first qualifying open.
 */
package com.talnenix.unitybridge.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.talnenix.tools.DateUtils;
import com.jp.commonsdk.base.utils.LogUtils;
import com.jp.commonsdk.base.utils.SpUtils;
import com.reyun.solar.engine.SolarEngineManager;
import com.unity3d.player.UnityPlayer;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPluginUtils {
    /**
     * 统计相关常量
     */
    private static final String FIRST_OPEN_TIME = "first_open_time"; // 首次打开的时间
    /**
     * A stored value above zero means the event for that day was already reported.
     */
    private static final String OPEN_NEXT_DAY = "next_day_ad"; // 第二天打开广告的时间
    private static final String THIRD_DAY_AD = "3day_advertisement"; // 第三天打开广告时间

    public static final String METHOD_STATE_SUCCESSED = "Success";
    public static final String METHOD_STATE_FAILED = "Failed";
    public static final String METHOD_STATE_ERROR = "Error";

    public static final String UNITY_CALL_BACK_CLASS_NAME_EXIT = "LoginManager";
    public static final String NITY_CALL_BACK_CLASS_NAME_LOGIN = "TalneNixCurrentcyManager";
    public static final String UNITY_CALL_BACK_CLASS_NAME_AD = "TalneNixAdverManager";

    private static String TAG = "UnityPluginUtils";
    /**
     * 获取activity
     *
     * @return
     */
    public static Activity getActivity() {
        // Class.forName throws when Unity is not packaged, so the catch returns null before
        // UnityPlayer is touched.
        try {
            //兼容原生代码
            Class.forName("com.unity3d.player.UnityPlayer");
            return UnityPlayer.currentActivity;
        } catch (Throwable e) {
            Log.e("UnityPluginUtils", "getActivity not unity");
        }
        return null;
    }

    /**
     * Each bundle entry becomes a JSON field. An entry that JSONObject.put rejects with a
     * JSONException, such as a NaN double, is skipped. An empty bundle yields "{}".
     */
    public static String boundToString(Bundle bundle) {
        JSONObject jsonData = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                jsonData.put(key, bundle.get(key));
            } catch (JSONException e) {
                continue;
            }
        }
        return jsonData.toString();
    }


    /**
     * UnitySendMessage looks up the game object by name and calls the named method with message as
     * its single string argument; any failure is only logged.
     */
    public static void sendMessageToUnity(String gameObject, String method, String message) {
        try {
            //兼容原生代码
            Class.forName("com.unity3d.player.UnityPlayer");
            Log.e(TAG,"sendMessageToUnity"+gameObject+"\n"+method+"\n"+message);
            UnityPlayer.UnitySendMessage(gameObject, method, message);
        } catch (Throwable e) {
            Log.e("UnityPluginUtils", "sendMessageToGame"+gameObject+"\n"+method+"\n"+message);
        }
    }

    /**
     * The key's UTF-8 bytes serve as both AES key and CBC IV. The IV must be exactly 16 bytes, so
     * only a 16-byte key gets past cipher.init; other lengths are caught there and return an empty
     * string. A null key, or an empty one rejected by SecretKeySpec, throws before the try.
     */
    public static String encryptData(String key, String data){
        LogUtils.e(TAG, "encrypt data="+data);
        byte[] keyBytes = key.getBytes(Charset.forName("UTF-8"));
        IvParameterSpec iv = new IvParameterSpec(keyBytes);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        String result = "";
        try {
            // PKCS5 padding rounds the ciphertext up to the next 16-byte block. For example, 5
            // data bytes become 16 bytes, which Base64 turns into 24 characters; NO_WRAP leaves
            // out line breaks.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            byte[] output = cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
            result = Base64.encodeToString(output, Base64.NO_WRAP);
            LogUtils.e(TAG, "encrypt result:"+result);
        } catch (Exception e) {
            LogUtils.e(TAG, "encrypt failed:");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 打点相关
     */
    public static void startStat(Context context){
        // A stored first-open time above zero means this is a later launch; otherwise the else
        // branch records it.
        long openTime = SpUtils.getLongValueFromSP(context, FIRST_OPEN_TIME);
        if (openTime > 0) {
            long todayMills = DateUtils.INSTANCE.getTodayMillis();
            // Elapsed milliseconds are rounded to whole days. For example, 86,400,000 ms gives
            // 1.0, so diff is 1, and 1.4 days also rounds to 1. Same-day launches (0) and launches
            // on day four or later go to the final else.
            long diff = Math.round((todayMills - openTime) / (1000.0 * 60 * 60 * 24)); // 天数差
            if(diff == 1){ // 第二天登录
                LogUtils.i(TAG, "次日打开");
                long openNextDayTime = SpUtils.getLongValueFromSP(context, OPEN_NEXT_DAY);
                // Storing today's millis after the first day-two report makes later opens that day
                // skip both SDK calls.
                if(openNextDayTime <= 0) {  // 次日仅记录第一次打开
                    AppLog.onEventV3("Next_day_ad");
                    SolarEngineManager.getInstance().track("Next_day_ad",null);
                    SpUtils.setParam(context, OPEN_NEXT_DAY, todayMills);

                    LogUtils.i(TAG, "次日打开,首次AD");
                }
            } else if(diff == 2){  // 第三天登录
                LogUtils.i(TAG, "第三日打开");
                long openThirdDayTime = SpUtils.getLongValueFromSP(context, THIRD_DAY_AD);
                if(openThirdDayTime <= 0){  // 仅记录第一次
                    AppLog.onEventV3("3day_advertisement");
                    SolarEngineManager.getInstance().track("3day_advertisement",null);
                    SpUtils.setParam(context, THIRD_DAY_AD, todayMills);

                    LogUtils.i(TAG, "第三日打开,首次AD");
                }
            } else {
                LogUtils.i(TAG, "其他日期打开");
            }
        } else {
            // The first launch only stores today's millis and sends no event; later calls measure
            // against it.
            SpUtils.setParam(context, FIRST_OPEN_TIME, DateUtils.INSTANCE.getTodayMillis());
        }
     }
}
