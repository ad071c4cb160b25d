/*
 * Reads via BigDecimal, so "3.9" gives 3, and a value too large for an int keeps only its low 32
 * bits.
 */
package app.json.element;

import java.math.BigDecimal;

/**
 * Reads an Integer leniently (see ScalarAdapter).
 */
public class IntegerAdapter extends ScalarAdapter<Integer> {
    @Override
    protected Integer convert(String text) {
        return new BigDecimal(text.trim()).intValue();
    }
}
