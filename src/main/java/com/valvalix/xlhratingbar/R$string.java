/*
 * String resource ID for the application name.
 */
package com.valvalix.xlhratingbar;

public final class R$string {
    public static final int app_name = 2131689545;

    private R$string() {
    }
}
