/*
 * Describes one downloadable app from a JSON list and tells whether it is already installed.
 * parseList builds items from a JSON array and skips entries that fail to parse. isInstalled
 * compares the device's installed version with the listed one.
 */
package unnamed;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppItem {
    public final String id;
    public final String name;
    public final String packageName;
    public final int versionCode;
    public final String url;

    /**
     * Throws JSONException if id, name, package, version_code or url is missing, or if
     * version_code is not an integer.
     */
    private AppItem(JSONObject json)
            throws JSONException {
        id = json.getString("id");
        name = json.getString("name");
        packageName = json.getString("package");
        versionCode = json.getInt("version_code");
        url = json.getString("url");
    }


    public final boolean isInstalled(PackageManager pm) {
        boolean installed = false;
        try {
            android.content.pm.PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
            // The app counts as installed only if the device version is at least the listed one,
            // e.g. installed 5 against listed 6 gives false. A missing package throws and leaves
            // the result false.
            installed = pkgInfo.versionCode >= versionCode;
        } catch (Exception e) {
        }

        return installed;
    }

    public static List<AppItem> parseList(JSONArray json) {
        List<AppItem> list = null;
        // A null or empty array returns null, not an empty list; an array whose entries are all
        // malformed yields an empty list.
        if ((json != null) && (json.length() > 0)) {
            list = new ArrayList<AppItem>(json.length());
            for (int i = 0; i < json.length(); i++) {
                try {
                    list.add(new AppItem(json.getJSONObject(i)));

                } catch (JSONException e) {
                }

            }

        }

        return list;
    }
}
