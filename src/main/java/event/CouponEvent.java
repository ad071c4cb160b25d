/*
 * Adds nothing to TabSwitchEvent; the valid flag and the position go straight to its constructor.
 */
package event;

/**
 * Posted after a coupon was chosen to be used. It asks for the same as TabSwitchEvent, so the main
 * screen, subscribed to that, shows the tab at position.
 */
public class CouponEvent extends TabSwitchEvent {
    public CouponEvent(boolean valid, int position) {
        super(valid, position);
    }
}
