/*
 * Reads an int from the app's default shared preferences, returning 0 when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PreferenceHelper
{
    public static int getIntPreference(Context context, String key)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
