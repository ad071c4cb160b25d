/*
 * Stand-in (okhttputils-style request library, not served): runs a built request on the shared
 * OkHttp client. onBefore runs on the calling thread, parseNetworkResponse on OkHttp's thread, and
 * onResponse or onError, then onAfter, on the main thread.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import callback.Callback;
import http.HttpRequests;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // The id is always 0 here, while okhttputils passes the id given to the builder.
        final int id = 0;
        callback.onBefore(request, id);
        HttpRequests.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    MAIN.post(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    // onError gets a parse error wrapped in an IOException, while okhttputils
                    // passes the thrown exception itself.
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    if (response.body() != null) {
                        response.close();
                    }
                }
            }
        });
    }
}
