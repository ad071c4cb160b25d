/*
 * Renders list items whose TestBean type is 3 as a titled section. The section has an image, a
 * "more" text that shows a toast, and a GridView4ScrollView filled by an inner CommonAdapter over
 * five placeholder strings. A fresh adapter is built on each bind, so the grid holds five cells
 * with a fixed name and images chosen by cell position.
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
import com.norvotia.mmm.widget.GridView4ScrollView;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryRowRenderer implements ItemViewDelegate<TestBean> {
    @Override
    public void convert(CommonViewHolder holder, TestBean testBean, int position) {
        ViewHelper.adapt(holder.getItemView());
        holder.setText(R.id.tv_title,"CATEGORY2sdf");
        // The view with id gv_item3 must be a GridView4ScrollView for this assignment to succeed.
        GridView4ScrollView gridView = holder.getView(R.id.gv_item3);
        List<String> data = new ArrayList<>();
        // The section image is chosen by the outer row position, while cell images use the cell
        // position. For example, outer row 2 and cell 2 request the same image.
        ImageLoadUtils.loadImage(holder.getItemView().getContext(), "https://www.qiniu.easyapi.com/photo/girl"+(position)+".jpg", holder.getView(R.id.img_type));
        holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("more");
            }
        });
        // Five empty entries fix the cell count at five; the values themselves are not displayed.
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        CommonAdapter adapter = new CommonAdapter<String>(holder.getItemView().getContext(), R.layout.fragment_home_rv_item3_gv_item, data) {
            @Override
            protected void convert(adapter.CommonViewHolder holder, final String data, final int position) {
                ViewHelper.adapt(holder.getItemView());
                holder.setText(R.id.tv_name, "DCDFE");

                // context here is the enclosing CommonAdapter's field, reached from inside the
                // anonymous subclass.
                ImageLoadUtils.loadImage(context, "https://www.qiniu.easyapi.com/photo/girl" + (position) + ".jpg", holder.getView(R.id.img_goods));
            }
        };
        gridView.setAdapter(adapter);
    }

    @Override
    public boolean isForViewType(TestBean item, int position) {
        // Type 3 routes an item here.
        return item.getType() == 3;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.fragment_home_rv_item3;
    }

}
