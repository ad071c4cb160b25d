/*
 * Holds only the listener interface that BaseRecyclerAdapter calls for taps and long presses on
 * rows.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item click callbacks of BaseRecyclerAdapter. position is the index in the adapter's data.
 */
public class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * Returning true consumes the long press, so no click follows it.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
