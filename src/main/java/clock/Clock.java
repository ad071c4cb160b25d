package clock;

/**
 * The source of time that the backend service is given.
 */
public interface Clock {
}
