/*
 * Layout resource ID for the single rating item view.
 */
package com.valvalix.xlhratingbar;

public final class R$layout {
    public static final int rating = 2131427546;

    private R$layout() {
    }
}
