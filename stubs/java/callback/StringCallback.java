/*
 * Stand-in (okhttputils-style request library, not served): a callback that reads the body as text.
 */
package callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
