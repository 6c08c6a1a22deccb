/*
 * Reads device memory figures and kills the background processes of other apps through
 * ActivityManager. The constructor caches the total from /proc/meminfo as a fallback for
 * getMemoryInfo on older platforms. clearBackgroundProcesses walks each running process less
 * important than foreground. It kills each of that process's packages that is not this app, not
 * matched by an ignore prefix and not a system app.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MemoryCleaner
{
    private final String tag = "MemoryClear";

    private ActivityManager activityManager;

    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

    private PackageManager packageManager;

    private Context context;

    private long totalMemory;

    private final int level = 1;

    private List<String> ignoreList = null;

    public MemoryCleaner(Context context) {
        this.context = context;
        this.activityManager = ((ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE));
        this.packageManager = this.context.getPackageManager();
        this.totalMemory = readTotalMemory();
        this.ignoreList = new ArrayList();
    }

    /**
     * Returns {available, total} in bytes: index 0 is availMem, and index 1 is totalMem on API 16
     * and above, otherwise the cached /proc/meminfo value.
     */
    public long[] getMemoryInfo() {
        this.activityManager.getMemoryInfo(this.memoryInfo);
        long[] arrayOfLong = new long[2];
        arrayOfLong[0] = this.memoryInfo.availMem;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            try {
                arrayOfLong[1] = this.memoryInfo.totalMem;
                return arrayOfLong;
            } catch (Exception e) {
                arrayOfLong[1] = this.totalMemory;
                return arrayOfLong;
            }
        arrayOfLong[1] = this.totalMemory;
        return arrayOfLong;
    }

    public void clearBackgroundProcesses(List<String> ignoredPackages) {
        // If listing the processes fails, the list stays null and the method returns without
        // killing anything.
        List<ActivityManager.RunningAppProcessInfo> processes = null;
        try {
            processes = this.activityManager.getRunningAppProcesses();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (processes == null)
            return;

        for (int i = 0; i < processes.size(); i++) {
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            // Foreground processes and more important ones are never touched.
            if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                continue;
            String[] pkgs = process.pkgList;
            int length = pkgs.length;
            for (int j = 0; j < length; j++) {
                String str = pkgs[j];
                // Null or empty names and this app's own package are skipped, so the cleaner never
                // kills itself.
                if ((str == null) || ("".equals(str)) || (this.context.getPackageName().equals(str)))
                    continue;

                boolean ignored = false;
                if (ignoredPackages != null) {
                    // Entries are prefixes, not exact names: "com.example" spares
                    // "com.example.player". Null entries are skipped, and a null list spares
                    // nothing.
                    for (int k = 0; k < ignoredPackages.size(); k++) {
                        if (ignoredPackages.get(k) == null) {
                            continue;
                        }
                        if (str.startsWith(ignoredPackages.get(k))) {
                            ignored = true;
                            break;
                        }
                    }
                }

                if (ignored) {
                   continue;
                }

                // system apps and updated system apps are never killed
                boolean isSystem = false;
                try {
                    PackageInfo info = this.packageManager.getPackageInfo(str, 0);
                    if ((info != null)
                            && (((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
                            || ((info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0)))
                        isSystem = true;

                } catch (Exception ex) {
                    // If the lookup throws, the package counts as non-system and is still killed.
                    isSystem = false;
                }
                if (!isSystem)
                    this.activityManager.killBackgroundProcesses(str);
            }
        }
    }

    /**
     * Takes the second whitespace token of the first line and converts kilobytes to bytes:
     * "MemTotal: 2048000 kB" gives 2048000 * 1024 = 2097152000. An IOException yields 0.
     */
    private static long readTotalMemory() {
        long ret = 0L;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String line = localBufferedReader.readLine();
            String[] arrayOfString = line.split("\\s+");
            // Multiplying by 1024L does the product in long, so large totals don't overflow int.
            ret = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
            localBufferedReader.close();
        } catch (IOException ex) {
        }

        return ret;
    }
}
