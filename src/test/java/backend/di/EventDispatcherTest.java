/*
 * Builds EventDispatcher from lambda fakes that all append to one log, so the assertions show both
 * what happens and in what order.
 */
package backend.di;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import event.Event;
import store.EventStore;
import sync.Synchronizer;

public class EventDispatcherTest {

    @Test
    public void dispatchSchedulesEveryStoredEventInOneSynchronizedRunOnTheExecutor() {
        Event first = new Event() {
        };
        Event second = new Event() {
        };
        List<String> log = new ArrayList<>();
        List<Runnable> queued = new ArrayList<>();
        // This executor only queues runnables, so the test can check that dispatch does nothing
        // until the queue is run by hand.
        Executor executor = queued::add;
        EventStore store = () -> {
            log.add("load");
            return List.of(first, second);
        };
        Scheduler scheduler = (event, attempt) -> log.add((event == first ? "first" : "second") + "@" + attempt);
        Synchronizer synchronizer = new Synchronizer() {
            @Override
            public <T> T runSynchronized(CriticalSection<T> section) {
                log.add("begin");
                T result = section.execute();
                log.add("end");
                return result;
            }
        };

        new EventDispatcher(executor, store, scheduler, synchronizer).dispatch();
        assertEquals(List.of(), log);
        queued.forEach(Runnable::run);
        // Loading and scheduling both happen inside one begin/end pair, and each event is
        // scheduled with attempt 1 in stored order.
        assertEquals(List.of("begin", "load", "first@1", "second@1", "end"), log);
    }
}
