/*
 * Holds three immutable values that are set only in the constructors.
 */
package com.norvotia.mmm.entity;

/**
 * Posted after a goods is collected or un-collected. position is the card index on the page that
 * opened the goods, and collected its new state.
 */
public class CollectEvent {
    private boolean success;
    private int position;
    private boolean collected;

    /**
     * This one-argument form leaves position at 0 and collected false. Readers of such an event
     * get those defaults, not real values.
     */
    public CollectEvent(boolean success) {
        this.success = success;
    }

    public CollectEvent(boolean success, int position, boolean collected) {
        this.success = success;
        this.position = position;
        this.collected = collected;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCollected() {
        return collected;
    }
}
