/*
 * Dagger factory that builds a BackendService from nine providers. create only stores the
 * providers. Each get() asks every provider for a value in constructor order and passes them to
 * newInstance, so each call builds a new BackendService; whether its dependencies are shared
 * depends on how each provider is scoped. newInstance can also be called directly when the
 * dependencies are already at hand.
 */
package backend.di;

import android.content.Context;

import clock.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;
import store.Config;
import store.EventStore;
import sync.Synchronizer;
import work.Worker;

import java.util.concurrent.Executor;

public final class BackendServiceFactory implements Factory<BackendService> {
    private final Provider<Context> contextProvider;
    private final Provider<Clock> clockProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<Synchronizer> synchronizerProvider;
    /**
     * These two providers share the Worker type and are told apart only by position, so their
     * order here, in get() and in the BackendService constructor must match.
     */
    private final Provider<Worker> firstWorkerProvider;
    private final Provider<Worker> secondWorkerProvider;
    private final Provider<Config> configProvider;

    public BackendServiceFactory(Provider<Context> contextProvider, Provider<Clock> clockProvider, Provider<EventStore> eventStoreProvider, Provider<Scheduler> schedulerProvider, Provider<Executor> executorProvider, Provider<Synchronizer> synchronizerProvider, Provider<Worker> firstWorkerProvider, Provider<Worker> secondWorkerProvider, Provider<Config> configProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.synchronizerProvider = synchronizerProvider;
        this.firstWorkerProvider = firstWorkerProvider;
        this.secondWorkerProvider = secondWorkerProvider;
        this.configProvider = configProvider;
    }

    /**
     * Static entry point that mirrors the constructor. It does no validation, so a null provider
     * causes an error only when get() is called.
     */
    public static BackendServiceFactory create(Provider<Context> contextProvider, Provider<Clock> clockProvider, Provider<EventStore> eventStoreProvider, Provider<Scheduler> schedulerProvider, Provider<Executor> executorProvider, Provider<Synchronizer> synchronizerProvider, Provider<Worker> firstWorkerProvider, Provider<Worker> secondWorkerProvider, Provider<Config> configProvider) {
        return new BackendServiceFactory(contextProvider, clockProvider, eventStoreProvider, schedulerProvider, executorProvider, synchronizerProvider, firstWorkerProvider, secondWorkerProvider, configProvider);
    }

    /**
     * Builds without providers; the argument order matches the BackendService constructor exactly.
     */
    public static BackendService newInstance(Context context, Clock clock, EventStore eventStore, Scheduler scheduler, Executor executor, Synchronizer synchronizer, Worker firstWorker, Worker secondWorker, Config config) {
        return new BackendService(context, clock, eventStore, scheduler, executor, synchronizer, firstWorker, secondWorker, config);
    }


    @Override
    public BackendService get() {
        return newInstance(
                this.contextProvider.get(),
                this.clockProvider.get(),
                this.eventStoreProvider.get(),
                this.schedulerProvider.get(),
                this.executorProvider.get(),
                this.synchronizerProvider.get(),
                this.firstWorkerProvider.get(),
                this.secondWorkerProvider.get(),
                this.configProvider.get());
    }
}
