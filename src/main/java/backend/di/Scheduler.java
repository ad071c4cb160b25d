/*
 * Implementations receive each event together with the number of the current upload attempt.
 */
package backend.di;

import event.Event;

/**
 * Schedules an event for upload; attempt counts from 1.
 */
public interface Scheduler {
    void schedule(Event event, int attempt);
}
