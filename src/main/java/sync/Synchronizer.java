/*
 * The result of the section's execute comes back as the result of runSynchronized.
 */
package sync;

/**
 * Runs a piece of work as one synchronized unit and returns its result.
 */
public interface Synchronizer {
    <T> T runSynchronized(CriticalSection<T> section);

    interface CriticalSection<T> {
        T execute();
    }
}
