/*
 * Shows a review screen: a RecyclerView whose header holds a fixed rating summary and a horizontal
 * row of star-filter chips, and whose body is a paged list of sample review rows. initView fills
 * typeList with the chip labels "5" down to "1". loadData builds the header and both adapters
 * through initHeader on the first page. It then adds seven empty rows per page while the network
 * is connected. The scroll listener calls loadData for more pages until page reaches pageSize, and
 * it reads the footer state so that loads do not overlap. Tapping a chip sets starCount, which
 * every review row uses for its star bar, and both lists are refreshed.
 */
package com.norvotia.mmm.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import adapter.CommonAdapter;
import app.common.ImageLoadUtils;
import recycler.BaseRecyclerAdapter;
import recycler.ItemClickSupport;
import app.ui.EndlessScrollListener;
import app.ui.HeaderAndFooterWrapper;
import app.ui.RecyclerHeaderUtils;
import util.ViewHelper;
import viewholder.CommonViewHolder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.adapter.LoadingFooter;
import com.norvotia.mmm.adapter.LoadingFooterHelper;
import com.norvotia.mmm.entity.TypeBean;
import com.norvotia.mmm.widget.CustomizedProgressBar;
import com.norvotia.mmm.widget.GridView4ScrollView;
import com.norvotia.mmm.widget.Scroll4Listview;
import com.norvotia.mmm.widget.XLHRatingBar;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreActivity extends BaseActivity {

    /**
     * Assigned by ScoreActivity_ViewBinding from R.id.rv_Score.
     */
    @BindView(R.id.rv_Score)
    RecyclerView rvScore;
    /**
     * This is the last page number, not a row count. onLoadNextPage stops at page 10, after 10 pages
     * of 7 rows, which is 70 rows.
     */
    private int pageSize = 10;
    /**
     * Number of pages requested so far. It is 0 before the first load, and loadData raises it
     * before doing anything else, so the first call sees 1.
     */
    int page=0;
    /**
     * Rows behind listAdapter. Each entry is an empty string, so only the list size matters;
     * convert builds each row from its position.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private BaseRecyclerAdapter<String> listAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Wraps listAdapter so the header can sit above the rows; this wrapper, not listAdapter, is
     * what rvScore shows.
     */
    private HeaderAndFooterWrapper wrapperAdapter;
    /**
     * Inflated in initHeader with no parent; it carries the summary views and the chip list.
     */
    private View headerView;

    /**
     * Bar, count text and rating bar with the same digit (pb_typeN, tv_typeN, rb_typeN) make up
     * the row for N stars in the header.
     */
    private CustomizedProgressBar progress1;
    private CustomizedProgressBar progress2;
    private CustomizedProgressBar progress3;
    private CustomizedProgressBar progress4;
    private CustomizedProgressBar progress5;
    private TextView countText1;
    private TextView countText2;
    private TextView countText3;
    private TextView countText4;
    private TextView countText5;
    private TextView scoreText;
    private TextView totalText;
    private XLHRatingBar ratingBar;
    private XLHRatingBar ratingBar1;
    private XLHRatingBar ratingBar2;
    private XLHRatingBar ratingBar3;
    private XLHRatingBar ratingBar4;
    private XLHRatingBar ratingBar5;
    /**
     * Adapter for the horizontal chip row; it reads typeList.
     */
    private BaseRecyclerAdapter<TypeBean> typeAdapter;

    /**
     * Holds five chips in the order 5, 4, 3, 2, 1, so the chip at position p stands for 5 - p
     * stars.
     */
    private ArrayList<TypeBean> typeList = new ArrayList<>();

    /**
     * Inflates the header, looks up its views and fills in fixed numbers. It builds the chip
     * adapter and the review adapter and attaches the wrapper and scroll listener to rvScore. It
     * runs once, from the first loadData call.
     */
    private void initHeader(){
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_score_rv_header_view, null);
        RecyclerView rvType = headerView.findViewById(R.id.rv_type);

        ratingBar = headerView.findViewById(R.id.ratingBar);
        ratingBar5 = headerView.findViewById(R.id.rb_type5);
        ratingBar4 = headerView.findViewById(R.id.rb_type4);
        ratingBar3 = headerView.findViewById(R.id.rb_type3);
        ratingBar2 = headerView.findViewById(R.id.rb_type2);
        ratingBar1 = headerView.findViewById(R.id.rb_type1);

        progress5 = headerView.findViewById(R.id.pb_type5);
        progress4 = headerView.findViewById(R.id.pb_type4);
        progress3 = headerView.findViewById(R.id.pb_type3);
        progress2 = headerView.findViewById(R.id.pb_type2);
        progress1 = headerView.findViewById(R.id.pb_type1);

        countText5= headerView.findViewById(R.id.tv_type5);
        countText4 = headerView.findViewById(R.id.tv_type4);
        countText3= headerView.findViewById(R.id.tv_type3);
        countText2= headerView.findViewById(R.id.tv_type2);
        countText1 = headerView.findViewById(R.id.tv_type1);

        scoreText = headerView.findViewById(R.id.tv_num);
        totalText = headerView.findViewById(R.id.tv_all);

        // Fixed figures: score 4.5 of 1000 reviews. The bars are out of 100 as 80/10/5/3/2 for 5
        // to 1 stars, which add up to 100. The counts 800/100/50/30/20 add up to 1000, so each bar
        // is its count divided by 10.
        scoreText.setText("4.5");
        totalText.setText("("+"1000"+")");
        ratingBar.setRating(4.5f);
        progress1.setMaxCount(100);
        progress2.setMaxCount(100);
        progress3.setMaxCount(100);
        progress4.setMaxCount(100);
        progress5.setMaxCount(100);

        progress5.setCurrentCount(80);
        progress4.setCurrentCount(10);
        progress3.setCurrentCount(5);
        progress2.setCurrentCount(3);
        progress1.setCurrentCount(2);

        countText5.setText("800");
        countText4.setText("100");
        countText3.setText("50");
        countText2.setText("30");
        countText1.setText("20");

        ratingBar.setEnabled(false);
        ratingBar1.setEnabled(false);
        ratingBar2.setEnabled(false);
        ratingBar3.setEnabled(false);
        ratingBar4.setEnabled(false);
        ratingBar5.setEnabled(false);
        // Binds each chip's label, and it gives the selected chip one background and the other
        // chips a different one, based on the isSelected flag at that position.
        typeAdapter = new BaseRecyclerAdapter<TypeBean>(context,R.layout.activity_score_rv_item_header_rv_item,typeList) {
            @Override
            protected void convert(CommonViewHolder holder, TypeBean item,final int position) {
                ViewHelper.adapt(holder.itemView);
                holder.setText(R.id.tv_content, item.getContent());
                if (typeList.get(position).isSelected()){
                    holder.setBackgroundResource(R.id.view_bg,R.drawable.rect_c81ff9_2dp);
                } else {
                    holder.setBackgroundResource(R.id.view_bg,R.drawable.rect_f0f0f1_2dp);
                }
            }
        };
        typeAdapter.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // A tap is ignored if that chip is already selected, or if starCount already
                // equals its value. For example, with starCount at its initial 5, tapping position
                // 0 (5 - 0 = 5) does nothing, while tapping position 1 sets starCount to 4.
                if (!typeList.get(position).isSelected()&&starCount!=5-position){
                    starCount = 5-position;
                    // Marks the tapped chip as selected and clears every other chip, so only one
                    // chip is selected after a tap.
                    for (int i = 0; i < typeList.size(); i++) {
                        if (i==position){
                            typeList.get(i).setSelected(true);
                        } else {
                            typeList.get(i).setSelected(false);
                        }
                    }
                    // Each review row is rebound so its rating bar picks up the new starCount; the
                    // chip list is redrawn for the new backgrounds.
                    listAdapter.notifyDataSetChanged();
                    typeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvType.setAdapter(typeAdapter);
        // The chip row scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvType.setLayoutManager(linearLayoutManager);

        // The string item is not used. The avatar URL and the content, name and time texts are all
        // built by appending the row position i.
        listAdapter = new BaseRecyclerAdapter<String>(context,R.layout.activity_score_rv_item,dataList) {
            @Override
            protected void convert(CommonViewHolder holder, String item,int i) {
                ViewHelper.adapt(holder.itemView);
                ImageLoadUtils.loadImage(context, "https://www.qiniu.easyapi.com/photo/girl" + i + ".jpg", holder.getView(R.id.img_head));
                holder.setText(R.id.tv_content, "Chanel Deauville fabric Tote Gary" + i);
                holder.setText(R.id.tv_name, ".ddse" + i);
                holder.setText(R.id.tv_time, "2021.03.24" + i);

                // Every row shows the same six images in its grid.
                List<String> list = new ArrayList<>();
                list.add("https://www.qiniu.easyapi.com/photo/girl88.jpg");
                list.add("https://www.qiniu.easyapi.com/photo/girl89.jpg");
                list.add("https://www.qiniu.easyapi.com/photo/girl90.jpg");
                list.add("https://www.qiniu.easyapi.com/photo/girl91.jpg");
                list.add("https://www.qiniu.easyapi.com/photo/girl92.jpg");
                list.add("https://www.qiniu.easyapi.com/photo/girl93.jpg");
                GridView4ScrollView gvList = holder.getView(R.id.gv_pic);

                // A transparent selector, so grid cells show no press highlight.
                gvList.setSelector(new ColorDrawable(0));
                gvList.setAdapter(new CommonAdapter<String>(context, R.layout.activity_score_rv_itemt_gv_item, list) {
                    @Override
                    protected void convert(adapter.CommonViewHolder holder, String item, int i) {
                        // The left spacer view is hidden for positions 0 and 5 (i % 5 == 0) and
                        // shown for positions 1 to 4.
                        if (i%5==0){
                         holder.setVisible(R.id.view_left,false);
                        } else {
                            holder.setVisible(R.id.view_left,true);
                        }
                        ImageLoadUtils.loadImage(context, item, holder.getView(R.id.img_content));
                    }
                });

                // Every row shows the same two sample replies.
                List<String> list2 = new ArrayList<>();
                list2.add("https://www.qiniu.easyapi.com/photo/girl88.jpg");
                list2.add("https://www.qiniu.easyapi.com/photo/girl89.jpg");

                Scroll4Listview ivListView = holder.getView(R.id.lv_reply);
                ivListView.setSelector(new ColorDrawable(0));
                ivListView.setAdapter(new CommonAdapter<String>(context, R.layout.activity_score_rv_item_lv_item, list2) {
                    @Override
                    protected void convert(adapter.CommonViewHolder holder, String item, int i) {
                        ViewHelper.adapt(holder.getItemView());
                        holder.setText(R.id.tv_reply_name,"张三:");
                        holder.setText(R.id.tv_reply_content,"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Quis ipsum suspendisse ultrices gravida. Risus commodo viverra maecenas accumsan lacus vel facilisis. ");
                    }
                });

                // This local variable hides the header field of the same name. The star total and
                // the rating are both set to starCount, so the row shows starCount full stars.
                XLHRatingBar ratingBar = holder.getView(R.id.ratingBar);

                ratingBar.setNumStars(starCount);
                ratingBar.setEnabled(false);
                ratingBar.setRating(starCount);

            }

        };
        // The header is added through the wrapper, so listAdapter positions start at 0 from the
        // first review row.
        wrapperAdapter = new HeaderAndFooterWrapper(listAdapter);

        layoutManager = new LinearLayoutManager(context);
        rvScore.setLayoutManager(layoutManager);
        rvScore.setAdapter(wrapperAdapter);
        // Scrolling to the end calls onLoadNextPage, which loads further pages.
        rvScore.addOnScrollListener(scrollListener);
        if (headerView != null) RecyclerHeaderUtils.setHeaderIfEmpty(rvScore, headerView);
    }
    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initView() {
        // The chips are labelled from 5 down to 1; the click handler's 5 - position mapping
        // depends on this order.
        typeList.add(new TypeBean("5"));
        typeList.add(new TypeBean("4"));
        typeList.add(new TypeBean("3"));
        typeList.add(new TypeBean("2"));
        typeList.add(new TypeBean("1"));

    }

    /**
     * The number of stars shown on every review row. It starts at 5, and chip taps set it to 5 -
     * position, which keeps it in the range 1 to 5.
     */
    private int starCount = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score;
    }

    public void loadData(){
        page+=1;
        // The header creates listAdapter. It must exist before the notify call below, so it is
        // built on the first page only, with or without network.
        if (page<=1) {
            initHeader();
        }
        // When offline, a toast is shown, no rows are added and the footer state is left as it
        // was.
        if (NetworkUtils.isConnected()){
            // Each page adds seven rows.
            dataList.add("");
            dataList.add("");
            dataList.add("");
            dataList.add("");
            dataList.add("");
            dataList.add("");
            dataList.add("");
            listAdapter.notifyDataSetChanged();
            // The page has come in: the footer stops showing "loading", so the next page can load.
            LoadingFooterHelper.setState((Activity) context, rvScore, LoadingFooter.State.Normal, null);
        } else {
            ToastUtils.showShort("网络错误");
        }

    }

    /**
     * Pages in more rows when the list reaches its end, through the footer state kept by
     * LoadingFooterHelper.
     */
    private EndlessScrollListener scrollListener = new EndlessScrollListener(){
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // If a page is still loading, the scroll trigger is ignored so two loads never run at
            // once.
            LoadingFooter.State state = LoadingFooterHelper.getState(rvScore);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Marlow", "the state is Loading, just wait..");
                return;
            }
            // For example, with page at 9 the tenth page is loaded; with page at 10 the footer
            // shows the end state and nothing more is loaded.
            if (page < pageSize) {
                // loading more
                LoadingFooterHelper.setState((Activity) context, rvScore, LoadingFooter.State.Loading, null);
                loadData();
            } else {
                //the end
                LoadingFooterHelper.setState((Activity) context, rvScore, LoadingFooter.State.TheEnd, null);
            }
        }
    };


}
