package work;

/**
 * A background worker that the backend service is given.
 */
public interface Worker {
}
