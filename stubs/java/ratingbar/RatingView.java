/*
 * Stand-in for the rating bar library's star view interface (not served): makes one star's view
 * and paints it empty (0), half (1) or full (2).
 */
package ratingbar;

import android.content.Context;
import android.view.ViewGroup;

public interface RatingView {
    ViewGroup createView(Context context, int position, int count);

    void bindRating(int state, int position, int count);
}
