/*
 * Offers loading only: loadEvents returns the stored events to iterate over.
 */
package store;

import event.Event;

/**
 * Where the backend service's pending events are kept.
 */
public interface EventStore {
    Iterable<Event> loadEvents();
}
