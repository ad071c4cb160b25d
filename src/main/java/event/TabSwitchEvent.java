/*
 * Holds a valid flag and a tab position, set once in the constructor; CouponEvent reuses both
 * unchanged.
 */
package event;

/**
 * Asks the main screen to show the tab at position.
 */
public class TabSwitchEvent {
    private boolean valid;
    private int position;

    public TabSwitchEvent(boolean valid, int position) {
        this.valid = valid;
        this.position = position;
    }

    public boolean isValid() {
        return valid;
    }

    public int getPosition() {
        return position;
    }
}
