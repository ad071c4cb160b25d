package event;

/**
 * Asks the main screen to refresh.
 */
public class RefreshEvent {
}
