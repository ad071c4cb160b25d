/*
 * Each implementation supplies a layout id, a test that picks it for an item and position, and
 * code that fills the shared holder.
 */
package app.recycleradapter;

import viewholder.CommonViewHolder;

/**
 * One row type of a list with several: its layout, which items it takes, and how it fills a row.
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(CommonViewHolder holder, T item, int position);
}
