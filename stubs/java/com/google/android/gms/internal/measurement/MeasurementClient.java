/*
 * Stand-in for the measurement SDK's internal client (a class with no public name, which no
 * package serves): it keeps events' listeners, user properties and conditional user properties in
 * memory. Nothing is sent anywhere.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import measurement.EventListener;

public class MeasurementClient {
    private final List<EventListener> listeners = new ArrayList<>();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();
    private boolean collectionEnabled = true;

    /** Logs an event: each listener hears of it while collection is on. */
    public void logEvent(String origin, String name, Bundle params) {
        if (collectionEnabled) {
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onEvent(origin, name, params, System.currentTimeMillis());
            }
        }
    }

    /** The conditional user properties whose name starts with namePrefix (all for null or ""). */
    public List<Bundle> getConditionalUserProperties(String origin, String namePrefix) {
        List<Bundle> result = new ArrayList<>();
        for (Bundle bundle : conditionalProperties) {
            String name = bundle.getString("name", "");
            if (namePrefix == null || name.startsWith(namePrefix)) {
                result.add(bundle);
            }
        }
        return result;
    }

    /** The most user properties an origin may set. */
    public int getMaxUserProperties(String origin) {
        return 25;
    }

    public Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            if (namePrefix == null || entry.getKey().startsWith(namePrefix)) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /** Removes the conditional user property of that name. */
    public void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams) {
        for (int i = conditionalProperties.size() - 1; i >= 0; i--) {
            if (name.equals(conditionalProperties.get(i).getString("name"))) {
                conditionalProperties.remove(i);
            }
        }
    }

    /** Sets a conditional user property; the bundle carries its "name". */
    public void setConditionalUserProperty(Bundle conditionalProperty) {
        clearConditionalUserProperty(conditionalProperty.getString("name", ""), null, null);
        conditionalProperties.add(conditionalProperty);
    }

    public void setUserProperty(String origin, String name, Object value, boolean setTimestamp) {
        userProperties.put(name, value);
    }

    public void setMeasurementEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void registerOnMeasurementEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterOnMeasurementEventListener(EventListener listener) {
        listeners.remove(listener);
    }
}
