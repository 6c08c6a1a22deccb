/*
 * Adapts a string callback into an app-list one. It parses the response as a JSON object, takes
 * its "list" array through AppItem.parseList and passes the result on. HTTP errors are forwarded
 * unchanged.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonListCallback
        implements ResultCallback<String> {
    private final ResultCallback<List<AppItem>> delegate;

    public JsonListCallback(ResultCallback<List<AppItem>> callback) {
        delegate = callback;
    }

    @Override
    public final void onResult(String string){
        List<AppItem> app = null;
        try {
            // Invalid JSON or a missing "list" key becomes error -1, while an empty array reaches
            // onResult as null.
            app = AppItem.parseList(new JSONObject(string).getJSONArray("list"));
        } catch (JSONException e) {
            onError(-1);
            return;
        }
        if (delegate != null) {
            delegate.onResult(app);
        }
    }

    @Override
    public final void onError(int code) {
        if (delegate != null) {
            delegate.onError(code);
        }
    }
}
