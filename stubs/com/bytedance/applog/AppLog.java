// Stand-in for ByteDance's AppLog analytics service, which no registry here serves: logs each event.
package com.bytedance.applog;

import android.util.Log;

public class AppLog {
    public static void onEventV3(String event) {
        Log.i("AppLog", "onEventV3 " + event);
    }
}
