/*
 * Each time scrolling stops, checks whether the last laid-out child is the adapter's final item,
 * and if so calls onLoadNextPage, which does nothing unless overridden.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadNextPage when the list comes to rest with its last row on screen.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null && layoutManager.getChildCount() > 0) {
            View last = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            // With 20 items, the load starts when the last child sits at position 19. It fires
            // again on every later stop at the bottom.
            if (layoutManager.getPosition(last) >= layoutManager.getItemCount() - 1) {
                onLoadNextPage(recyclerView);
            }
        }
    }

    public void onLoadNextPage(View view) {
    }
}
