/*
 * Stand-in for the okhttputils-style request library the app was written against (not served by
 * any registry). It hands all work to OkHttp 3: one shared client, so the app's interceptor applies
 * to every call.
 */
package http;

import okhttp3.OkHttpClient;
import request.GetRequestBuilder;
import request.PostFormRequestBuilder;

public class HttpRequests {
    private static volatile OkHttpClient client;

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpRequests.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }

    public static GetRequestBuilder get() {
        return new GetRequestBuilder();
    }

    public static PostFormRequestBuilder post() {
        return new PostFormRequestBuilder();
    }
}
