/*
 * Shared state for installing downloaded APKs in sequence: a first-in, first-out queue of paths,
 * package names, an active count and a running flag, all public for the tasks that use them.
 * installTask is one InstallNextTask bound to this object. new Handler() binds to the looper of
 * the constructing thread, so this object must be built on a thread that has one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * APK paths waiting for the package installer. installTask takes them one at a time.
 */
public final class PendingInstalls {
    public final Queue<String> pendingPaths = new LinkedList<String>();
    public final List<String> packageNames = new ArrayList<String>();
    public int activeCount;
    public boolean running;
    public final Handler handler = new Handler();
    public final Runnable installTask = new InstallNextTask(this);
    final Context context;
    final InstallListener installListener;

    public PendingInstalls(Context context, InstallListener listener) {
        this.context = context;
        this.installListener = listener;
    }
}
