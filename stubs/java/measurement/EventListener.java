/*
 * Stand-in for the measurement SDK's event listener (its real name is not served): told of each
 * logged event.
 */
package measurement;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
