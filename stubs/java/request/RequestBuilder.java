/*
 * Stand-in (okhttputils-style request library, not served): the parts the GET and POST builders
 * share. Parameters keep every entry in order, so repeated keys such as "ids[]" are all sent; an
 * empty key is skipped and a null value is sent as "".
 */
package request;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class RequestBuilder<B extends RequestBuilder<B>> {
    protected String url;
    protected Object tag;
    protected final List<Map.Entry<String, String>> params = new ArrayList<>();
    protected final Headers.Builder headers = new Headers.Builder();

    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    public B tag(Object tag) {
        this.tag = tag;
        return (B) this;
    }

    public B addParam(String key, String value) {
        if (key != null && !key.isEmpty()) {
            params.add(new AbstractMap.SimpleEntry<>(key, value == null ? "" : value));
        }
        return (B) this;
    }

    public B params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
        return (B) this;
    }

    public B addHeader(String name, String value) {
        headers.add(name, value);
        return (B) this;
    }

    protected abstract Request buildRequest();

    public RequestCall build() {
        return new RequestCall(buildRequest());
    }
}
