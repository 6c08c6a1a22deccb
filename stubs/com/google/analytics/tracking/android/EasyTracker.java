package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Analytics v3's EasyTracker, which no registry serves: it sends nothing and
 * logs each hit it is given.
 */
public class EasyTracker {
    private static EasyTracker instance;

    /**
     * The context is ignored; Analytics v3 reads its settings through it.
     */
    public static EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void send(Map<String, String> hit) {
        Log.d("EasyTracker", "hit " + hit);
    }
}
