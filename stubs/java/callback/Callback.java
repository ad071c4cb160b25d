/*
 * Stand-in (okhttputils-style request library, not served): the callback of a request.
 * onResponse hands the parsed result to onSuccess, so either can be overridden.
 */
package callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void onError(Call call, Exception e, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws IOException;

    public void onResponse(T response, int id) {
        onSuccess(response, id);
    }

    public void onSuccess(T response, int id) {
    }
}
