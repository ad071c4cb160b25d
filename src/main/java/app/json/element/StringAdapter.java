/*
 * Returns the text as read, so the number 12 becomes "12" and the boolean true becomes "true".
 */
package app.json.element;

/**
 * Reads a String leniently (see ScalarAdapter).
 */
public class StringAdapter extends ScalarAdapter<String> {
    @Override
    protected String convert(String text) {
        return text;
    }
}
