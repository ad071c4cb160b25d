/*
 * OkHttp interceptor that rewrites each outgoing request and inspects each response. Before
 * sending, it may swap the configured base URL for a custom one, then adds fixed language, device
 * and version headers, plus the stored token on most requests; POST form bodies are rebuilt field
 * by field. After the call, handleResponse reads the body as JSON. When the code field is 2, it
 * clears the saved token and sends the user to the login screen. The context passed to the
 * constructor is used both to read the token and to start that activity.
 */
package app.api;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.norvotia.mmm.activity.LoginActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.ActivityStack;
import app.common.ApiConfig;
import app.common.LoadingDialog;
import app.common.PrefsStore;

public class AuthInterceptor implements Interceptor {
    /**
     * Kept for the interceptor's lifetime; it is used to read and clear the token preference and
     * to start LoginActivity.
     */
    private Context context;
    public AuthInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the response or its body is null. A code of 2 in the JSON clears the token,
     * finishes all activities and starts LoginActivity; the response still goes on to the caller.
     */
    private Response handleResponse(Context context, Response response) {
        if (response == null) {
            return null;
        } else {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return null;
            } else {
                MediaType mediaType = responseBody.contentType();

                try {
                    // string() consumes the body stream, so the original body cannot be read
                    // again; the rebuilt body below carries the same text onward.
                    String json = responseBody.string();
                    // 重构 body, 防止异常抛出，导致 body 已经 close, 读取内容报错等
                    responseBody = ResponseBody.create(mediaType, json);
                    JSONObject jObject = new JSONObject(json);
                    // Bodies that are not JSON objects throw JSONException, which is caught below,
                    // so such responses still reach the caller with their text intact.
                    if (jObject.has("code") && jObject.getInt("code") == 2) {
                        LoadingDialog.dismissLoading();
                        ToastUtils.showShort(jObject.has("msg") ? jObject.getString("msg") : "network anomaly");
                        Intent intent = new Intent(context, LoginActivity.class);
                        // Every tracked activity is finished before the login screen starts, so
                        // back navigation cannot return to a screen opened before the code-2
                        // response.
                        ActivityStack.finishAll();
                        PrefsStore.saveToken(context, "");
                        // NEW_TASK is needed because the stored context is not known to be an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

                // The response is rebuilt around the new body so the caller can still read the
                // content consumed above.
                return response.newBuilder().body(responseBody).build();
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = PrefsStore.getToken(context);
        Request request = chain.request();
        String method = request.method();
        String url = request.url().toString();

        // The rewrite happens only when a custom base URL is set and differs from the default. For
        // example, with base "A/" and custom "B/", a request to "A/user" goes out as "B/user".
        if (!ApiConfig.Urls.baseUrl.equals(ApiConfig.Urls.customBaseUrl) && !ApiConfig.Urls.customBaseUrl.equals("")) {
            if (url.contains(ApiConfig.Urls.baseUrl)) {
                url = url.replace(ApiConfig.Urls.baseUrl, ApiConfig.Urls.customBaseUrl);
            }
        }

        Map<String, String> params = new HashMap<>();

        // Methods other than GET and POST fall through unchanged, so they get neither the headers
        // nor the rewritten URL.
        if ("GET".equals(method)) {
            // GETs sent with no stored token, or aimed at the pay URL, carry no token header;
            // every other GET does.
            if (token.equals("") || url.contains(ApiConfig.Urls.payUrl)) {
                request = request.newBuilder().url(url)
                        .addHeader("rklang", "en")
                        .addHeader("equipment", "android")
                        .addHeader("v", "2.23112")
                        .build();
            } else {
                request = request.newBuilder().url(url)
                        .addHeader("token", token)
                        .addHeader("rklang", "en")
                        .addHeader("equipment", "android")
                        .addHeader("v", "2.23112")
                        .build();
            }

        } else if ("POST".equals(method)) {
            RequestBody requestBody = request.body();
            // Form fields are copied name by name into a new builder in their original order, and
            // any entries in params are appended after them.
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                FormBody.Builder formBodyBuilder = new FormBody.Builder();

                for (int i = 0; i < formBody.size(); i++) {
                    formBodyBuilder.add(formBody.name(i), formBody.value(i));
                }

                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    formBodyBuilder.add(entry.getKey(), entry.getValue());
                }

                FormBody newFormBody = formBodyBuilder.build();
                request = request.newBuilder().url(url)
                        .post(newFormBody)
                        .addHeader("token", token)
                        .addHeader("rklang", "en")
                        .addHeader("equipment", "android")
                        .addHeader("v", "2.23112")
                        .build();
            } else {
                // Any other POST body is sent on as it is, with a JSON Content-Type header added.
                // Unlike GET, a POST always gets the token header, even when the token is empty.
                request = request.newBuilder().url(url)
                        .post(requestBody)
                        .addHeader("token", token)
                        .addHeader("rklang", "en")
                        .addHeader("equipment", "android")
                        .addHeader("v", "2.23112")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .build();

            }
        }

        // Logs the final method and URL, after any base URL rewrite.
        LogUtils.d(
                request.method() + "\n" +
                        request.url()
        );

        // The result passes through handleResponse, so a null body makes this method return null.
        Response response = chain.proceed(request);

        // Response inspection runs only after the network call returns, so the logout side effects
        // follow the server's reply.
        return handleResponse(context, response);

    }
}
