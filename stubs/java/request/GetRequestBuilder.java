/*
 * Stand-in (okhttputils-style request library, not served): a GET whose parameters go into the
 * query string.
 */
package request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {
    @Override
    protected Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).headers(headers.build()).tag(tag).get().build();
    }
}
