/*
 * Callback for HttpTask results: onResult gets the parsed body, and onError gets an HTTP status or
 * -1.
 */
package unnamed;

public abstract interface ResultCallback<T> {
    public abstract void onResult(T result);

    public abstract void onError(int code);
}
