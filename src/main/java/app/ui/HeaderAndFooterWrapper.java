/*
 * Wraps an inner RecyclerView adapter. Positions from 0 up to the header count go to header views,
 * the next ones to the inner rows, and the rest to footer views. Header and footer rows get view
 * types offset from fixed bases, so each view has its own type, and onCreateViewHolder maps that
 * type back to the stored view. An observer on the inner adapter re-announces its changes shifted
 * by the header count.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above and footer views below an inner adapter's rows. Changes reported by
 * the inner adapter are passed on, so callers may notify either one.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets type 100000+i and footer j gets 200000+j. Any type at or above these bases is
     * treated as a fixed view, so inner view types must stay below 100000 and there must be fewer
     * than 100000 headers.
     */
    private static final int HEADER_TYPE = 100000;
    private static final int FOOTER_TYPE = 200000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Inner positions shift by the header count: with 2 headers, an inner change at
                // position 0 is announced at 2.
                notifyItemRangeChanged(start + getHeadersCount(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + getHeadersCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + getHeadersCount(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // A move is announced as a full refresh rather than translated into wrapper
                // positions.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // A full refresh, because every inner row and footer moves down by one position.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    public boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    public boolean isFooter(int position) {
        return position >= getHeadersCount() + inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return HEADER_TYPE + position;
        }
        if (isFooter(position)) {
            // The footer index is the position counted past the headers and inner rows: with 2
            // headers and 5 rows, position 8 gives type 200001, which maps to footers.get(1).
            return FOOTER_TYPE + position - getHeadersCount() - inner.getItemCount();
        }
        return inner.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = viewType >= FOOTER_TYPE ? footers.get(viewType - FOOTER_TYPE)
                : viewType >= HEADER_TYPE ? headers.get(viewType - HEADER_TYPE) : null;
        if (fixed != null) {
            // A view without layout params is given full width and its own content height.
            if (fixed.getLayoutParams() == null) {
                fixed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(fixed) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows need no binding; inner rows are bound at their shifted position.
        if (!isHeader(position) && !isFooter(position)) {
            inner.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + inner.getItemCount() + getFootersCount();
    }
}
