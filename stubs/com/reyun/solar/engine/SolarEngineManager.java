// Stand-in for Reyun's SolarEngine analytics service, which no registry here serves: logs each event.
package com.reyun.solar.engine;

import android.util.Log;

import org.json.JSONObject;

public class SolarEngineManager {
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    public void track(String event, JSONObject properties) {
        Log.i("SolarEngine", "track " + event + " " + properties);
    }
}
