/*
 * Robolectric tests that start UnityPlayerActivity from the package's launcher intent and check
 * which calls reach the stub UnityPlayer and LifeCycleManger. Each of these writes a log line per
 * call, so ShadowLog entries under the tags "UnityPlayer" and "LifeCycleManger" serve as an
 * ordered call record. launch builds the activity and drives it through setup, and log reduces one
 * tag's entries to their first words so that whole sequences can be compared with List.of.
 */
package com.app.mrgohome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.jp.commonsdk.base.utils.SpUtils;
import com.talnenix.tools.DateUtils;
import com.talnenix.unitybridge.utils.UnityPluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * If the manifest declared no launcher activity for com.app.mrgohome,
     * getLaunchIntentForPackage would return null and putExtra would throw a NullPointerException.
     */
    static ActivityController<UnityPlayerActivity> launch(String unity) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.mrgohome");
        // Passing null stores a null extra, which the stub constructor then logs as "created
        // unity=null".
        intent.putExtra("unity", unity);
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
    }

    private static List<String> log(String tag) {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A message such as "configurationChanged {…}" becomes "configurationChanged", so the
            // assertions do not depend on how arguments print.
            calls.add(item.msg.split(" ")[0]);
        }
        return calls;
    }

    @Test
    public void launcherIntentStartsThePlayerWithTheUnityArguments() {
        UnityPlayerActivity activity = launch("-force-gles").get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player view must be the first child of the content frame, which means the activity
        // set it as its content view.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertEquals("-force-gles", activity.getIntent().getStringExtra("unity"));
        assertEquals("created unity=-force-gles", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
        assertSame(activity, UnityPluginUtils.getActivity());
    }

    @Test
    public void lifecycleAndSystemEventsReachThePlayer() {
        ActivityController<UnityPlayerActivity> controller = launch(null);
        UnityPlayerActivity activity = controller.get();
        // Three memory calls are made, but the expected list has only two lowMemory entries, so
        // one of the two trim levels must not reach the player.
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        controller.configurationChange(new Configuration());
        controller.windowFocusChanged(false);
        Intent next = new Intent(activity.getIntent());
        // onNewIntent reaches LifeCycleManger and replaces the activity's intent, but it adds
        // nothing to the player log.
        controller.newIntent(next);
        controller.pause().stop().destroy();

        assertSame(next, activity.getIntent());
        assertEquals(List.of("created", "start", "resume", "lowMemory", "lowMemory",
                "configurationChanged", "windowFocusChanged", "pause", "stop", "destroy"), log("UnityPlayer"));
        assertEquals(List.of("onCreate", "onStart", "onResume", "onNewIntent", "onPause", "onStop", "onDestroy"),
                log("LifeCycleManger"));
    }

    @Test
    public void inputReachesThePlayer() {
        UnityPlayerActivity activity = launch(null).get();
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);

        // Five events (key down, key up, a character event, a touch and a generic motion) are
        // expected to give five injectEvent entries, one for each.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor builds an ACTION_MULTIPLE event that carries the characters "ab" and
        // has no key code.
        activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
        activity.dispatchTouchEvent(touch);
        activity.dispatchGenericMotionEvent(touch);

        assertEquals(List.of("created", "start", "resume", "injectEvent", "injectEvent", "injectEvent",
                "injectEvent", "injectEvent"), log("UnityPlayer"));
    }

    @Test
    public void backKeyExitsTheGame() {
        UnityPlayerActivity activity = launch(null).get();

        // The back key is consumed and finishes the activity without being injected, so the player
        // log stays at its three setup entries.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        assertEquals(List.of("created", "start", "resume"), log("UnityPlayer"));
        // Setup ran startStat, which stored today's midnight because no earlier first_open_time
        // existed.
        assertEquals(DateUtils.INSTANCE.getTodayMillis(), SpUtils.getLongValueFromSP(activity, "first_open_time"));
    }
}
