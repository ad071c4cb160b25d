package store;

/**
 * The backend service's settings.
 */
public interface Config {
}
