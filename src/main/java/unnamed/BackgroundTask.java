/*
 * Base for work whose result must reach the UI. run calls doInBackground on whatever thread
 * executes it, then posts a MainThreadResult so the callback fires on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class BackgroundTask<T>
        implements Runnable {
    public ResultListener<T> callback;
    private Handler mainHandler;

    public BackgroundTask() {
        // Bound to the main looper, so the task may be built on any thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }


    public abstract T doInBackground();


    @Override
    public void run() {
        T result = doInBackground();
        // Deliver the result on the main thread
        mainHandler.post(new MainThreadResult(this, result));
    }
}
