/*
 * Bundles the collaborators the backend service runs with into final package-private fields. The
 * constructor only stores its nine arguments. Because the constructor is package-private, only
 * code in backend.di can call it.
 */
package backend.di;

import android.content.Context;

import java.util.concurrent.Executor;

import clock.Clock;
import store.Config;
import store.EventStore;
import sync.Synchronizer;
import work.Worker;

/**
 * The backend service and the parts it works with.
 */
public class BackendService {
    final Context context;
    final Clock clock;
    final EventStore eventStore;
    final Scheduler scheduler;
    final Executor executor;
    final Synchronizer synchronizer;
    /**
     * The two workers share a type and are told apart only by order: the seventh constructor
     * argument becomes firstWorker and the eighth becomes secondWorker.
     */
    final Worker firstWorker;
    final Worker secondWorker;
    final Config config;

    BackendService(Context context, Clock clock, EventStore eventStore, Scheduler scheduler, Executor executor,
                   Synchronizer synchronizer, Worker firstWorker, Worker secondWorker, Config config) {
        this.context = context;
        this.clock = clock;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.synchronizer = synchronizer;
        this.firstWorker = firstWorker;
        this.secondWorker = secondWorker;
        this.config = config;
    }
}
