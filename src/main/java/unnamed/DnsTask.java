/*
 * Runs on AsyncTask's background thread. It builds the query from the manager's package and
 * channel, runs the string download directly on that thread, and on success writes the answer with
 * commit, which writes synchronously. Errors are ignored, so any answer stored earlier stays in
 * place.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Asks the server for the DNS info of the manager's package and channel and keeps the answer in
 * the "dns_info" preferences under "dns".
 */
public final class DnsTask extends AsyncTask<Void, Void, Void> {
    final DnsManager manager;

    public DnsTask(DnsManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        StringDownloadTask task = new StringDownloadTask("http://updates.example/api/dns?package="
                + manager.packageName + "&channel=" + manager.channel);
        task.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(String answer) {
                manager.context.getSharedPreferences("dns_info", Context.MODE_PRIVATE).edit().putString("dns", answer).commit();
            }

            @Override
            public void onError(int code) {
            }
        });
        task.run();
        return null;
    }
}
