/*
 * Keeps an application context in a static field so that start can launch TVService from anywhere.
 * setContext must run first, or start fails on the null context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tv.clean.TVService;

public final class AppHelper {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Starts TVService, which registers the top app receiver and starts the helper services.
     */
    public static void start() {
        context.startService(new Intent(context, TVService.class));
    }
}
