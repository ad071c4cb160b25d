/*
 * The finish argument is not stored, so the event carries no data.
 */
package event;

/**
 * Posted after the cart changed (goods added, an order placed or paid), so the cart reloads.
 */
public class FinishEvent {
    public FinishEvent(boolean finish) {
    }
}
