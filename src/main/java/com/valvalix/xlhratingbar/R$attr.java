/*
 * Attribute resource IDs for the rating bar's star count, rating and view class.
 */
package com.valvalix.xlhratingbar;

public final class R$attr {
    public static final int numStars = 2130903602;
    public static final int rating = 2130903644;
    public static final int ratingViewClass = 2130903648;

    private R$attr() {
    }
}
