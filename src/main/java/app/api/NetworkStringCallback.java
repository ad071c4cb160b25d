/*
 * Base callback for requests whose body is wanted as a String. It shows the shared loading dialog
 * before the request, dismisses it afterward, shows a fixed toast on error and returns the raw
 * body text. Three flags, all true by default, each turn off one of these UI steps; subclasses
 * supply the success handling.
 */
package app.api;

import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import callback.Callback;
import app.common.LoadingDialog;

public abstract class NetworkStringCallback extends Callback<String> {
    /**
     * All three UI side effects are on by default; each constructor overrides only the leading
     * flags it is given, in the order show, hide, toast.
     */
    private boolean showLoading = true;
    private boolean hideLoading = true;
    private boolean showErrorToast = true;

    public NetworkStringCallback() {
    }

    public NetworkStringCallback(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public NetworkStringCallback(boolean showLoading, boolean hideLoading) {
        this.showLoading = showLoading;
        this.hideLoading = hideLoading;
    }

    public NetworkStringCallback(boolean showLoading, boolean hideLoading, boolean showErrorToast) {
        this.showLoading = showLoading;
        this.hideLoading = hideLoading;
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (hideLoading) {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (showLoading) {
            LoadingDialog.showLoading();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (showErrorToast) {
            ToastUtils.showShort("network anomaly");
        }
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        // Reads the whole body into memory; string() consumes the stream, so the body can be read
        // only once.
        return response.body().string();
    }
}
