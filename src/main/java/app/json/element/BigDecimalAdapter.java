/*
 * Converts the trimmed text with new BigDecimal, so " 1.50 " keeps its scale as 1.50.
 */
package app.json.element;

import java.math.BigDecimal;

/**
 * Reads a BigDecimal leniently (see ScalarAdapter).
 */
public class BigDecimalAdapter extends ScalarAdapter<BigDecimal> {
    @Override
    protected BigDecimal convert(String text) {
        return new BigDecimal(text.trim());
    }
}
