/*
 * Thin delegate over a MeasurementClient. Each public method forwards its arguments to the one
 * client given at construction and adds no checks or state of its own, so null or invalid input
 * behaves however the client handles it.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementClient;

import java.util.List;
import java.util.Map;

import measurement.EventListener;

/**
 * 埋点：管理平台日志事件的管理者
 */
public class MeasurementWrapper {
    /**
     * Set once by the constructor; every call in this class goes to this instance.
     */
    private final MeasurementClient client;

    public void logEvent(String appId, String name, Bundle bundle) {
        client.logEvent(appId, name, bundle);
    }

    // 根据传入的参数获得对应的值
    public List<Bundle> getConditionalUserProperties(String appId, String name) {
        return client.getConditionalUserProperties(appId, name);
    }

    public int getMaxUserProperties(String origin) {
        return client.getMaxUserProperties(origin);
    }

    public Map<String, Object> getUserProperties(String appId, String eventName, boolean includeAll) {
        return client.getUserProperties(appId, eventName, includeAll);
    }

    public void clearConditionalUserProperty(String origin, String name, Bundle bundle) {
        client.clearConditionalUserProperty(origin, name, bundle);
    }

    public void setConditionalUserProperty(Bundle bundle) {
        client.setConditionalUserProperty(bundle);
    }

    public void setUserProperty(String appId, String name, Object value) {
        // The fourth argument is always true, so callers of this method cannot choose that flag.
        client.setUserProperty(appId, name, value, true);
    }

    public final void setDataCollectionEnabled(boolean enabled) {
        // The public name speaks of data collection, but the call made is the client's
        // setMeasurementEnabled.
        client.setMeasurementEnabled(enabled);
    }

    /**
     * 注册监听器
     */
    public void registerOnMeasurementEventListener(MeasurementEventListener measurementEventListener) {
        client.registerOnMeasurementEventListener(measurementEventListener);
    }

    public void unregisterOnMeasurementEventListener(MeasurementEventListener measurementEventListener) {
        client.unregisterOnMeasurementEventListener(measurementEventListener);
    }


    public MeasurementWrapper(MeasurementClient client) {
        this.client = client;
    }

    /**
     * Marker type with no methods of its own; the register and unregister methods accept only this
     * narrower type, not any EventListener.
     */
    public interface MeasurementEventListener extends EventListener {
    }
}
