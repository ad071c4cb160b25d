/*
 * Attribute array for XlHRatingBar, holding the same IDs as numStars, rating and ratingViewClass
 * in R$attr, in that order; the index constants 0, 1 and 2 select them from a TypedArray.
 */
package com.valvalix.xlhratingbar;

public final class R$styleable {
    public static final int[] XlHRatingBar;
    public static final int XlHRatingBar_numStars = 0;
    public static final int XlHRatingBar_rating = 1;
    public static final int XlHRatingBar_ratingViewClass = 2;

    static {
        XlHRatingBar = new int[]{2130903602, 2130903644, 2130903648};
    }

    private R$styleable() {
    }
}
