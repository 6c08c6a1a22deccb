/*
 * Plain holder: DnsTask reads packageName and channel for its request and stores the answer
 * through context.
 */
package unnamed;

import android.content.Context;

/**
 * Holds what a DNS info request asks for: this package and its channel.
 */
public final class DnsManager {
    public String packageName;
    public String channel;
    public DnsTask task;
    final Context context;

    public DnsManager(Context context) {
        this.context = context;
    }
}
