package com.app.mrgohome;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: mvn -B test -Dtest=Launch -Dunity=... runs the app from its launcher intent, printing its log. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerActivity> controller = UnityPlayerActivityTest.launch(System.getProperty("unity"));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("back key: finishing=" + controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
