/*
 * Reads via BigDecimal, so "7.8" gives 7, and a value too large for a long keeps only its low 64
 * bits.
 */
package app.json.element;

import java.math.BigDecimal;

/**
 * Reads a Long leniently (see ScalarAdapter).
 */
public class LongAdapter extends ScalarAdapter<Long> {
    @Override
    protected Long convert(String text) {
        return new BigDecimal(text.trim()).longValue();
    }
}
