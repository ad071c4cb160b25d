/*
 * Turns scalar text into a Boolean. "true" or "false" in any case is parsed directly; other text
 * is read as a number and compared with zero. So "0.0" gives false, and "yes" fails to parse and
 * reads as null.
 */
package app.json.element;

/**
 * Reads a Boolean leniently: true, 1 and any other non-zero number are true; false and 0 are false.
 */
public class BooleanAdapter extends ScalarAdapter<Boolean> {
    @Override
    protected Boolean convert(String text) {
        String value = text.trim();
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(value);
        }
        return Double.parseDouble(value) != 0;
    }
}
