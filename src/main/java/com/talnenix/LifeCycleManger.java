/*
 * One process-wide instance that an activity calls from its lifecycle callbacks. Every callback
 * logs its own name under the tag LifeCycleManger, which is what the tests compare. onCreate also
 * starts the UnityPluginUtils statistics, and onExit closes the activity.
 */
package com.talnenix;

import android.app.Activity;
import android.content.Intent;

import com.jp.commonsdk.base.utils.LogUtils;
import com.talnenix.unitybridge.utils.UnityPluginUtils;

public class LifeCycleManger {
    private static final String TAG = "LifeCycleManger";
    private static final LifeCycleManger INSTANCE = new LifeCycleManger();

    public static LifeCycleManger getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        LogUtils.i(TAG, "onCreate");
        // This runs on every onCreate, so a recreated activity calls startStat again; the tests
        // show that the first call records first_open_time.
        UnityPluginUtils.startStat(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // The tests split this message at the first space, so only "onNewIntent" is compared,
        // never the intent text.
        LogUtils.i(TAG, "onNewIntent " + intent);
    }

    public void onStart(Activity activity) {
        LogUtils.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        LogUtils.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        LogUtils.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        LogUtils.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        LogUtils.i(TAG, "onDestroy");
    }

    /**
     * 玩家按返回键退出游戏
     */
    public void onExit(Activity activity) {
        LogUtils.i(TAG, "onExit");
        // finish only asks for the activity to close; onPause, onStop and onDestroy still follow.
        activity.finish();
    }
}
