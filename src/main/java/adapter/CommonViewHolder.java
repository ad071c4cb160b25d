/*
 * Wraps a ListView or GridView row and stores itself as the row's tag, so CommonAdapter can reuse
 * it.
 */
package adapter;

import android.view.View;

/**
 * The ListView and GridView holder: the row view, kept as the row's tag, with the same setters as
 * the RecyclerView holder.
 */
public class CommonViewHolder extends viewholder.CommonViewHolder {
    public CommonViewHolder(View itemView) {
        super(itemView);
        itemView.setTag(this);
    }
}
