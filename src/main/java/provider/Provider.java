package provider;

/**
 * Hands out an instance of T.
 */
public interface Provider<T> {
    T get();
}
