package inject;

import provider.Provider;

/**
 * A provider that builds a new instance of T on every get().
 */
public interface Factory<T> extends Provider<T> {
}
