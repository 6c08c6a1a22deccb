/*
 * Reports a user action to two analytics services at once: Google Analytics through EasyTracker
 * and Umeng through MobclickAgent. pageName turns a page id into a category label by looking it up
 * in PageTypeMap. trackEvent then sends that category, the action, a null label and a zero value
 * to both services.
 */
package unnamed;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class Analytics {
    public static String pageName(int id) {
        String ret = "";
        // Id 0, and any id whose slot in pageTypes holds no known type, yields the empty string.
        // For StatKeys.BOOST the slot holds 2, which gives "火箭加速".
        if (id != 0) {
            switch (PageTypeMap.pageTypes[id - 1]) {
                case 1:
                    ret = "首页";
                    break;
                case 2:
                    ret = "火箭加速";
                    break;
                case 3:
                    ret = "定时清理";
            }
        }


        return ret;
    }


    public static void trackEvent(Context ctx, int page, String action) {
        // Any failure is swallowed so tracking never breaks the caller, including an out-of-range
        // page id in pageName.
        try {
            String category = pageName(page);
            EasyTracker.getInstance(ctx).send(MapBuilder.createEvent(category, action, null, Long.valueOf(0L)).build());


            HashMap<String, String> params = new HashMap<String, String>();
            params.put("category", category);
            params.put("action", action);
            params.put("label", null);
            params.put("value", 0 + "");

            MobclickAgent.onEvent(ctx, action, params);
        } catch (Exception e) {
        }
    }
}
