/*
 * Reschedules every stored event off the calling thread. dispatch hands the work to the executor,
 * which runs the load-and-schedule loop inside the synchronizer as one synchronized unit.
 */
package backend.di;

import event.Event;

import java.util.concurrent.Executor;

import store.EventStore;
import sync.Synchronizer;

public class EventDispatcher {

    private final Executor executor;
    private final EventStore eventStore;
    private final Scheduler scheduler;
    private final Synchronizer synchronizer;

    EventDispatcher(Executor executor, EventStore eventStore, Scheduler scheduler, Synchronizer synchronizer) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.synchronizer = synchronizer;
    }

    /**
     * Returns null so the method reference fits the block type runSynchronized takes; each loaded
     * event is scheduled with the argument 1.
     */
    private Object scheduleEvents() {
        for (Event e : this.eventStore.loadEvents()) {
            this.scheduler.schedule(e, 1);
        }
        return null;
    }

    // 在同步块中调度所有事件
    private void runInTransaction() {
        this.synchronizer.runSynchronized(this::scheduleEvents);
    }

    // 在执行器上异步调度
    public void dispatch() {
        // Returns at once, and the events are scheduled later on the executor, so callers cannot
        // rely on them being scheduled when this call ends.
        this.executor.execute(this::runInTransaction);
    }
}
