/*
 * An immutable pair of a refresh flag and a list type, both set at construction.
 */
package event;

/**
 * Asks the order lists to reload. type is the list type to reload; 0 means every list.
 */
public class CloseEvent {
    private boolean refresh;
    private int type;

    public CloseEvent(boolean refresh) {
        // The one-argument form passes type 0.
        this(refresh, 0);
    }

    public CloseEvent(boolean refresh, int type) {
        this.refresh = refresh;
        this.type = type;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getType() {
        return type;
    }
}
