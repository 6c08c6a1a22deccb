/*
 * Delivers a BackgroundTask's result on the main thread. It reads the task's callback only when
 * run, so a callback set or cleared in the meantime takes effect.
 */
package unnamed;

final class MainThreadResult<T>
        implements Runnable {
    final BackgroundTask task;
    private final T result;

    MainThreadResult(BackgroundTask owner, T res) {
        task = owner;
        result = res;
    }

    @Override
    public final void run() {
        if (task.callback != null) {
            task.callback.onResult(result);
        }
    }
}
