/*
 * Renders list items whose TestBean type is 2 as a "BRAND" section. The section has a header
 * image, a "more" button that shows a toast, and an embedded Scroll4Listview filled by an inner
 * CommonAdapter. The inner list is backed by four placeholder strings, so it shows four rows with
 * a fixed name and an image chosen by row position.
 */
package app.ui;

import android.view.View;

import app.common.ImageLoadUtils;
import adapter.CommonAdapter;
import viewholder.CommonViewHolder;
import app.recycleradapter.ItemViewDelegate;
import util.ViewHelper;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.TestBean;
import com.norvotia.mmm.widget.Scroll4Listview;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;
import java.util.List;

public class BrandRowRenderer implements ItemViewDelegate<TestBean> {
    @Override
    public void convert(CommonViewHolder holder, TestBean testBean, int position) {
        ViewHelper.adapt(holder.getItemView());
        holder.setText(R.id.tv_title,"BRAND");
        ImageLoadUtils.loadImage(holder.getItemView().getContext(), "https://www.qiniu.easyapi.com/photo/girl8.jpg", holder.getView(R.id.img_vip));
        // The view with id lv_item2 must be a Scroll4Listview, or this line throws.
        Scroll4Listview listview = holder.getView(R.id.lv_item2);
        // A new list and adapter are built on every bind, so a reused row view never keeps the
        // previous item's inner rows.
        List<String> data = new ArrayList<>();
        holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("more");
            }
        });
        // Only the count matters: four empty entries give four inner rows, and their values are
        // never shown.
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        CommonAdapter adapter = new CommonAdapter<String>(holder.getItemView().getContext(), R.layout.fragment_home_rv_item2_lv_item, data) {
            @Override
            protected void convert(adapter.CommonViewHolder holder, final String data, final int position) {
                ViewHelper.adapt(holder.getItemView());
                holder.setText(R.id.tv_name, "lady");
                // The inner position is appended to the image name, so inner rows 0 to 3 request
                // four different images whatever the outer item is.
                ImageLoadUtils.loadImage(context, "https://www.qiniu.easyapi.com/photo/girl" + (position) + ".jpg", holder.getView(R.id.img_goods));
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    public boolean isForViewType(TestBean item, int position) {
        // Type 2 routes an item here; no other data of the item is read while binding.
        return item.getType() == 2;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.fragment_home_rv_item2;
    }
}
