/*
 * Parses with Double.parseDouble, which itself ignores leading and trailing whitespace.
 */
package app.json.element;

/**
 * Reads a Double leniently (see ScalarAdapter).
 */
public class DoubleAdapter extends ScalarAdapter<Double> {
    @Override
    protected Double convert(String text) {
        return Double.parseDouble(text);
    }
}
