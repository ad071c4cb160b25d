/*
 * Renders list items whose TestBean type is 1 as a "SALE" section holding a GridView4ScrollView of
 * five product cells. Each cell shows a fixed name and current price, a struck-through old price,
 * and an image chosen by cell position. Tapping a cell opens GoodsDetailActivity. The grid's
 * adapter and its placeholder entries are rebuilt on every bind of the outer row.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.ImageLoadUtils;
import adapter.CommonAdapter;
import viewholder.CommonViewHolder;
import app.recycleradapter.ItemViewDelegate;
import util.ViewHelper;

import com.norvotia.mmm.activity.GoodsDetailActivity;
import com.norvotia.mmm.entity.TestBean;
import com.norvotia.mmm.widget.GridView4ScrollView;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据渲染代理
 */
public class GoodsGridRenderer implements ItemViewDelegate<TestBean> {
    @Override
    public void convert(CommonViewHolder holder, TestBean testBean, int position) {
        ViewHelper.adapt(holder.getItemView());
        holder.setText(R.id.tv_title, "SALE");
        // The view with id gv_item1 must be a GridView4ScrollView, or this line throws.
        GridView4ScrollView gridView = holder.getView(R.id.gv_item1);
        // Only the size of this list matters: five entries give five cells, and their empty values
        // are never displayed.
        List<String> data = new ArrayList<>();
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        CommonAdapter adapter = new CommonAdapter<String>(holder.getItemView().getContext(), R.layout.fragment_home_goods_rv_item, data) {
            @Override
            protected void convert(adapter.CommonViewHolder holder2, final String data, final int position) {
                ViewHelper.adapt(holder2.getItemView());
                holder2.setText(R.id.tv_name, "sfsdfsdfsdf");
                // Both prices pass through AppUtils.withUnit, so the shown text follows that
                // helper's format.
                holder2.setText(R.id.tv_money, AppUtils.withUnit(" 52,223"));
                holder2.setText(R.id.tv_old, AppUtils.withUnit(" 60,000"));
                TextView textView = holder2.getView(R.id.tv_old);
                // setPaintFlags replaces the existing flags wholesale with strike-through plus
                // anti-aliasing, which draws a line through the old price.
                textView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                ImageLoadUtils.loadImage(context, "https://www.qiniu.easyapi.com/photo/girl" + (position) + ".jpg", holder2.getView(R.id.img_goods));
                // A new listener is set on each bind, replacing the one left on a reused cell
                // view. Every cell opens the same detail screen with no extras in the intent.
                holder2.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, GoodsDetailActivity.class));
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
    }

    @Override
    public boolean isForViewType(TestBean item, int position) {
        // Type 1 routes an item here.
        return item.getType() == 1;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.fragment_home_rv_item1;
    }
}
