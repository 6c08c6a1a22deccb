/*
 * Hands an APK file to the system package installer through a view intent that carries a file URI
 * and the APK MIME type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class ApkInstallUtil {
    /**
     * Opens the package installer on the APK at path.
     */
    public static void install(Context context, String path) {
        File apk = new File(path);
        // The installer is another app: it may read the APK in this app's files, not change it.
        apk.setReadable(true, false);
        // The parent directory also gets execute permission for all users, so the installer can
        // reach the file inside it. path must therefore include a directory, because getParentFile
        // returns null for a bare file name.
        apk.getParentFile().setExecutable(true, false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets the activity start when context is an application or service context
        // rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
