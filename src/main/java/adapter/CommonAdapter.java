/*
 * Shows a list in a ListView or GridView with one layout for every row. getView inflates layoutId
 * only when it gets no recycled row; otherwise it reuses the holder kept in that row's tag. It
 * then passes the holder, the item and its position to the subclass's convert. A null list counts
 * as empty.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView and GridView adapter over a list, one layout per row; convert fills a row.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    public Context context;
    protected final int layoutId;
    protected final List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    protected abstract void convert(CommonViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a row this adapter inflated earlier, so its tag is the holder that the
        // constructor stored there.
        CommonViewHolder holder = convertView == null
                ? new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (CommonViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.getItemView();
    }
}
