package event;

/**
 * A general message between screens; it carries nothing.
 */
public class EventMessage {
}
