/*
 * Shows a list of about-page titles and opens WebviewUrlActivity for the tapped one. initData
 * first fills pageList from the disk cache entry "request_about" and then calls loadData to fetch
 * the list from the network. onAboutLoaded replaces the list with the network result and writes
 * that result back to the same cache key on a new thread. The adapter wraps pageList itself, so
 * initData depends on initListView having already created it.
 */
package com.norvotia.mmm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.ApiClient;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.norvotia.mmm.databinding.ActivityAboutUsBinding;
import com.norvotia.mmm.entity.AboutBean;
import com.rkwl.luxuryhub.R;
import adapter.CommonAdapter;
import adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseBindingActivity<ActivityAboutUsBinding> {
    /**
     * The adapter holds this exact list, so it is changed in place and the adapter is refreshed;
     * the list is never replaced.
     */
    private List<AboutBean.DataBean.PageListBean> pageList = new ArrayList<>();  // 页面列表
    private CommonAdapter<AboutBean.DataBean.PageListBean> adapter;    // ListView 适配器
    @Override
    protected void initView() {
        initListView();
    }

    @Override
    protected void initData() {
        // Data cached by an earlier run is shown at once, and the network request still follows.
        AboutBean cached = CacheDiskUtils.getInstance("request").getParcelable("request_about", AboutBean.CREATOR);
        if (cached != null && cached.getData() != null && cached.getData().getPage_list() != null) {
            pageList.addAll(cached.getData().getPage_list());
            adapter.notifyDataSetChanged();
        }
        loadData();
    }

    @Override
    protected void loadData() {
        ApiClient.getInstance().getAbout(context,
                data -> onAboutLoaded(data));
    }

    private void onAboutLoaded(AboutBean data) {
        if (context == null) return;
        // Clearing first makes the network result replace the cached rows instead of being
        // appended after them.
        pageList.clear();
        pageList.addAll(data.getData().getPage_list());
        adapter.notifyDataSetChanged();

        // The disk write runs off the main thread, after the list on screen has already been
        // updated.
        new Thread(() -> cacheAbout(data)).start();
    }

    private static void cacheAbout(AboutBean data) {
        CacheDiskUtils.getInstance("request").put("request_about", data);
    }

    /**
     * 初始化 ListView
     */
    private void initListView() {
        adapter = new CommonAdapter<AboutBean.DataBean.PageListBean>(context, R.layout.activity_about_us_lv_item, pageList) {
            @Override
            protected void convert(CommonViewHolder viewHolder, AboutBean.DataBean.PageListBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getTitle());
            }
        };

        binding.lvAbout.setOnItemClickListener((parent, view, position, id) -> onPageItemClick(parent, view, position, id));
        binding.lvAbout.setAdapter(adapter);
    }

    private void onPageItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(context, WebviewUrlActivity.class);
        // The position can index pageList directly because the adapter renders that same list in
        // the same order.
        AboutBean.DataBean.PageListBean pageListBean = pageList.get(position);
        intent.putExtra("type", "about");
        intent.putExtra("id", pageListBean.getId());
        startActivity(intent);
    }
}
