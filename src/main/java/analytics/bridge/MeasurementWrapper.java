package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.g3_2;

import java.util.List;
import java.util.Map;

import measurement.EventListener;

/**
 * 埋点：管理平台日志事件的管理者
 */
public class MeasurementWrapper {
    /**
     * Every public method hands its arguments straight to this client; the wrapper keeps no other
     * state.
     */
    private final g3_2 client;

    public void logEvent(String appId, String name, Bundle bundle) {
        client.O(appId, name, bundle);
    }

    // 根据传入的参数获得对应的值
    public List<Bundle> getConditionalUserProperties(String appId, String name) {
        return client.I(appId, name);
    }

    public int getMaxUserProperties(String origin) {
        return client.v(origin);
    }

    public Map<String, Object> getUserProperties(String appId, String eventName, boolean includeAll) {
        return client.J(appId, eventName, includeAll);
    }

    public void clearConditionalUserProperty(String origin, String name, Bundle bundle) {
        client.R(origin, name, bundle);
    }

    public void setConditionalUserProperty(Bundle bundle) {
        client.d(bundle);
    }

    /**
     * The fourth argument is always true here; callers cannot choose another value through this
     * wrapper.
     */
    public void setUserProperty(String appId, String name, Object value) {
        client.m(appId, name, value, true);
    }

    /**
     * Final, unlike the other methods, so subclasses cannot override it.
     */
    public final void setDataCollectionEnabled(boolean enabled) {
        client.g(enabled);
    }

    /**
     * 注册监听器
     */
    public void registerOnMeasurementEventListener(MeasurementEventListener measurementEventListener) {
        client.b(measurementEventListener);
    }

    public void unregisterOnMeasurementEventListener(MeasurementEventListener measurementEventListener) {
        client.n(measurementEventListener);
    }


    public MeasurementWrapper(g3_2 client) {
        this.client = client;
    }

    public interface MeasurementEventListener extends EventListener {
    }
}
