/*
 * View IDs for the star image and the state text in one rating item.
 */
package com.valvalix.xlhratingbar;

public final class R$id {
    public static final int iv_star = 2131231099;
    public static final int tv_state = 2131231586;

    private R$id() {
    }
}
