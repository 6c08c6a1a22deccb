package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the BugSense crash reporting library, which no registry serves: it reports nothing
 * and only logs that a session started.
 */
public class BugSenseHandler {
    /**
     * The API key is ignored here, unlike in BugSense, which reports under it.
     */
    public static void initAndStartSession(Context context, String apiKey) {
        Log.d("BugSenseHandler", "session started for " + context.getPackageName());
    }
}
