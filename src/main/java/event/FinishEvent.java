package event;

/**
 * Posted after the cart changed (goods added, an order placed or paid), so the cart reloads.
 */
public class FinishEvent {
    private boolean finish;

    public FinishEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
