/*
 * A base adapter whose subclasses supply convert. Every row inflates the same layoutId into a
 * CommonViewHolder. Binding hands convert the item at the bound position, then hooks the optional
 * click listener onto the row.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import viewholder.CommonViewHolder;

/**
 * A RecyclerView adapter over a list, one layout per row. convert fills a row; positions given to
 * convert and to the click listener are indexes into the data, also inside a header wrapper.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    public Context mContext;
    protected final int layoutId;
    protected final List<T> datas;
    private ItemClickSupport.OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    protected abstract void convert(CommonViewHolder holder, T item, int position);

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params are built.
        return new CommonViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
        if (onItemClickListener != null) {
            // The lambdas capture the position of this bind. Rows bound before
            // setOnItemClickListener get no listener until they are bound again.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder, position));
            holder.itemView.setOnLongClickListener(v -> onItemClickListener.onItemLongClick(v, holder, position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return datas == null ? 0 : datas.size();
    }
}
