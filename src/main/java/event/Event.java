package event;

/**
 * An event stored for the backend service to schedule.
 */
public interface Event {
}
