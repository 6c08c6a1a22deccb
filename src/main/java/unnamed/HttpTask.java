/*
 * Base for a blocking HTTP request that runs on whatever thread calls run. It opens the connection
 * with five-second connect and read timeouts. A 200 body goes to the subclass's parseResponse, and
 * the parsed value goes to the callback. Any other status is reported as an error, and the streams
 * and connection are closed in every case.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpTask<T>
        implements Runnable {
    protected ResultCallback<T> callback;
    private int connectTimeout = 5000;
    private int readTimeout = 5000;
    private String url;
    private String method;

    protected abstract T parseResponse(InputStream stream);

    public HttpTask(String url) {
        this.url = url;
    }

    public final void setCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            // A null method means GET.
            conn.setRequestMethod(method == null ? "GET" : method);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            int resCode = conn.getResponseCode();
            in = resCode == 200 ? conn.getInputStream() : conn.getErrorStream();
            // With no callback the body is never read, so a subclass's parseResponse does not run
            // at all.
            if (callback != null) {
                if (resCode == 200) {
                    callback.onResult(parseResponse(in));
                } else {
                    // Non-200 codes, e.g. 404, go to onError as they are; the error stream is
                    // opened but not read.
                    callback.onError(resCode);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception is reported as -1, including one thrown by parseResponse or by
            // onResult itself.
            if (callback != null) {
                callback.onError(-1);
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
