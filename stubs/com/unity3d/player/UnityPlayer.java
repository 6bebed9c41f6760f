// Stand-in for the Unity engine's player view, which is not rebuilt here:
// a plain view that lets the activity run; each call logs what it got.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        Log.i(TAG, "created unity=" + activity.getIntent().getStringExtra("unity"));
    }

    /**
     * This stub only logs the call, whereas Unity's UnitySendMessage calls the named method on the
     * named GameObject in the running scene.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    public void destroy() { Log.i(TAG, "destroy"); }
    public void pause() { Log.i(TAG, "pause"); }
    public void resume() { Log.i(TAG, "resume"); }
    public void start() { Log.i(TAG, "start"); }
    public void stop() { Log.i(TAG, "stop"); }
    public void lowMemory() { Log.i(TAG, "lowMemory"); }
    public void configurationChanged(Configuration config) { Log.i(TAG, "configurationChanged " + config); }
    public void windowFocusChanged(boolean hasFocus) { Log.i(TAG, "windowFocusChanged " + hasFocus); }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
