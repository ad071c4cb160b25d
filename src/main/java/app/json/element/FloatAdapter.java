/*
 * Parses with Float.parseFloat, so a value beyond float range reads as infinity.
 */
package app.json.element;

/**
 * Reads a Float leniently (see ScalarAdapter).
 */
public class FloatAdapter extends ScalarAdapter<Float> {
    @Override
    protected Float convert(String text) {
        return Float.parseFloat(text);
    }
}
