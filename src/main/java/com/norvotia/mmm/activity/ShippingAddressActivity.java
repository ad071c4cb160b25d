/*
 * Lists the user's shipping addresses in a RecyclerView and offers an add-address footer. The list
 * is fetched again on every onResume. Fetched entries replace the contents of addressList in
 * place; this is the same list object the adapter and the row callbacks read and mutate. When the
 * screen is opened with the extra from=choice, tapping a row posts an AddressEvent carrying that
 * address on the default EventBus and closes the screen; otherwise row taps do nothing.
 */
package com.norvotia.mmm.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import event.AddressEvent;
import app.ui.HeaderAndFooterWrapper;
import app.ui.RecyclerHeaderUtils;

import butterknife.BindView;

import com.norvotia.mmm.entity.AddressBean;
import com.rkwl.luxuryhub.R;

import recycler.BaseRecyclerAdapter;
import recycler.ItemClickSupport;

import util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressActivity extends BaseActivity {
    private BaseRecyclerAdapter<AddressBean.DataBean.AddresslistBean> adapter;
    @BindView(R.id.rv_ship_address)
    RecyclerView rvShipAddress;
    /**
     * Shared with ShippingAddressAdapter and its click callbacks. It is cleared and refilled
     * rather than replaced, so their reference stays valid.
     */
    List<AddressBean.DataBean.AddresslistBean> addressList = new ArrayList<>();
    /**
     * Index of the first row flagged default in the last fetch, or -1 before any match.
     */
    private int selectedIndex = -1;
    /**
     * 1 means pick mode and is set from the intent in initData; 0 means plain management.
     */
    private int pickMode = 0;

    private View footerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shipping_address;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Checking hasExtra first avoids calling equals when no from extra is present.
        if (intent.hasExtra("from") && intent.getStringExtra("from").equals("choice"))  //选择送货地址
            pickMode = 1;
    }

    @Override
    protected void initView() {
        initAdapter();
    }

    private void initAdapter() {
        // Inflated with no parent, then scaled by ViewHelper.adapt before it is handed to the
        // header helper.
        footerView = LayoutInflater.from(context).inflate(R.layout.activity_shipping_address_footer, null);
        ViewHelper.adapt(footerView);
        footerView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(AddingShippingAdressActivity.class);
            }
        });
        adapter = new ShippingAddressAdapter(this, context, R.layout.activity_shipping_address_rv_item, addressList);
        adapter.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                if (pickMode == 1) {   //选择模式，点击列表项目将当前地址回传
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AddressEvent(true, addressList.get(pos)));
                    finishActivity(); //关闭当前页面
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }


        });

        rvShipAddress.setLayoutManager(new LinearLayoutManager(context));

        HeaderAndFooterWrapper hfa = new HeaderAndFooterWrapper(adapter);
        rvShipAddress.setAdapter(hfa);

        RecyclerHeaderUtils.setHeaderIfEmpty(rvShipAddress, footerView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume picks up an address added on the screen opened from the
        // footer.
        onPostInit();
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        ApiClient.getInstance().getAddressList(context, new ApiClient.ResultCallback<AddressBean>() {
            @Override
            public void onSuccess(AddressBean bean) {
                // A null reply or missing data leaves the current list untouched.
                if (bean == null || bean.getData() == null)
                    return;

                addressList.clear();
                addressList.addAll(bean.getData().getAddresslist());
                adapter.notifyDataSetChanged();
                for (int i = 0; i < addressList.size(); i++) {
                    // Example: flags 0,1,1 give selectedIndex 1, because the break keeps the first
                    // match. A null flag throws here.
                    if (addressList.get(i).getIs_default().equals("1")) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        });
    }
}
