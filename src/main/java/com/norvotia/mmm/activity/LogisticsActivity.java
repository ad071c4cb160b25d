/*
 * Shows a parcel's tracking timeline under a header that holds the carrier, tracking number,
 * remarks and shipping address. initView reads the tracking number and order id from the launching
 * intent and builds the list with its header. initData then requests the logistics record, and its
 * callback fills the shared events list and the header. Only after that does it request the order
 * detail, whose callback writes the address. Both callbacks write into headerBinding and adapter,
 * so setupRecyclerView must have run before any reply arrives.
 */
package com.norvotia.mmm.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiClient;
import app.ui.HeaderAndFooterWrapper;
import app.ui.RecyclerHeaderUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.databinding.ActivityLogisticsBinding;
import com.norvotia.mmm.databinding.ActivityLogisticsHeaderBinding;
import com.norvotia.mmm.entity.LogisticsBean;
import com.norvotia.mmm.entity.OrderDetailBean;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;
import viewholder.CommonViewHolder;

public class LogisticsActivity extends BaseBindingActivity<ActivityLogisticsBinding> {
    /**
     * Tracking number and order id come from intent extras; both stay null when the "number" extra
     * is absent, and the requests are then sent with null.
     */
    private String trackingNumber;
    private ActivityLogisticsHeaderBinding headerBinding;
    private BaseRecyclerAdapter<LogisticsBean.DataBean.AcceptedBean.TrackInfoBean.TrackingBean.ProvidersBean.EventsBean> adapter;
    /**
     * Backing list handed to the adapter by reference, so new events reach the screen by clearing
     * and refilling this list in place and then notifying the adapter.
     */
    private List<LogisticsBean.DataBean.AcceptedBean.TrackInfoBean.TrackingBean.ProvidersBean.EventsBean> events = new ArrayList<>();
    private String orderId;

    @Override
    protected void initData() {
        loadData();
    }

    private void setupRecyclerView() {
        // Header is inflated here without a parent and then attached to the list, so its text
        // views exist before any reply is written into them.
        headerBinding = ActivityLogisticsHeaderBinding.inflate(getLayoutInflater());
        adapter = new BaseRecyclerAdapter<LogisticsBean.DataBean.AcceptedBean.TrackInfoBean.TrackingBean.ProvidersBean.EventsBean>(context, R.layout.activity_logistics_rv_item, events)  {
            @Override
            protected void convert(CommonViewHolder holder, LogisticsBean.DataBean.AcceptedBean.TrackInfoBean.TrackingBean.ProvidersBean.EventsBean item, int position) {
                // the first row (the newest event) gets the dark dot, the last row hides the connecting line
                int resId = position == 0 ? R.mipmap.logistics_black : R.mipmap.logistics_grey;
                holder.setVisible(R.id.view_line, position != events.size() - 1);
                holder.setImageResource(R.id.img_circle, resId);
                // Each row shows the event description with its ISO time on a second line.
                holder.setText(R.id.tv_tip, item.getDescription()+"\n"+item.getTime_iso());

            }
        };

        binding.rvLogistic.setLayoutManager(new LinearLayoutManager(context));
        binding.rvLogistic.setAdapter(new HeaderAndFooterWrapper(adapter));
        RecyclerHeaderUtils.setHeaderIfEmpty(binding.rvLogistic, headerBinding.getRoot());
    }


    private void onOrderDetailLoaded(OrderDetailBean bean) {
        // The reply may arrive after the screen closed; it is dropped then, so no views of a
        // finishing activity are touched.
        if (context == null || isFinishing()){return;}
        if (bean.getData()==null) {return;}

        showShippingAddress(bean.getData().getShipping_address());
    }


    private void onLogisticsLoaded(LogisticsBean bean) {
        if (context == null){return;}
        if (bean == null) {return;}
        // A code of 0 is treated as no data: a toast is shown, the previous list and header stay
        // as they were, and no order detail is requested.
        if (bean.getCode() == 0) {
            ToastUtils.showShort("no data");
            return;
        }

        // A missing or empty accepted list ends the update silently, also without fetching the
        // order detail.
        if (bean.getData()==null||bean.getData().getAccepted()==null||bean.getData().getAccepted().size()==0){return;}

        // Only the first accepted record's first provider supplies events; a null anywhere along
        // that chain throws, is caught and leaves the list empty, while the header is still filled
        // below.
        events.clear();
        try {
            events.addAll(bean.getData().getAccepted().get(0).getTrack_info().getTracking().getProviders().get(0).getEvents());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        LogisticsBean.DataBean.AcceptedBean.TrackInfoBean trackInfo = bean.getData().getAccepted().get(0).getTrack_info();
        LogisticsBean.DataBean.AcceptedBean.TrackInfoBean.TrackingBean tracking = trackInfo == null ? null : trackInfo.getTracking();
        // The carrier line is written only when at least one provider exists; otherwise the header
        // keeps its layout text.
        if (tracking != null && tracking.getProviders() != null && tracking.getProviders().size() > 0) {
            String carrierName = tracking.getProviders().get(0).getProvider().getName();
            headerBinding.tvCarrier.setText(getString(R.string.logistics_carrier) + carrierName);
        }

        headerBinding.tvTracking.setText( bean.getData().getAccepted().get(0).getNumber());

        if (trackInfo != null && trackInfo.getShipping_info() != null) {
            trackInfo.getShipping_info().getRecipient_address();
        }
        //Заметки
        if (bean.getData().getRkinformation() != null && !TextUtils.isEmpty(bean.getData().getRkinformation().getRemarks())) {
            headerBinding.tvInfo.setVisibility(View.VISIBLE);
            headerBinding.tvInfo.setText(bean.getData().getRkinformation().getRemarks());
        }

        adapter.notifyDataSetChanged();

        // The order detail is fetched only after a logistics reply that got this far, so the
        // address fills in after the timeline.
        ApiClient.getInstance().getOrderDetailStrict(context, orderId, this::onOrderDetailLoaded);
    }

    private void showShippingAddress(OrderDetailBean.DataBean.ShippingAddressBean address) {
        // Builds "street, city postcode, state, country, phone"; the area code is prefixed only
        // when the contact number lacks a leading "+". For example, area code "44" with number
        // "7700" gives "447700", while "+447700" stays as it is.
        String fullAddress = address.getStreet_address() + ", " +
                address.getCity() + " " +
                address.getPost_code() + ", " +
                address.getState() + ", " +
                address.getCountry() + ", " +
                (address.getContact_number().startsWith("+") ? "" : address.getArea_code()) +
                address.getContact_number();

        headerBinding.tvShipping.setText(fullAddress);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The order id is read only when the "number" extra exists.
        if (intent != null && intent.hasExtra("number")) {
            trackingNumber = intent.getStringExtra("number");
            orderId = intent.getStringExtra("order_id");
        }

        setupRecyclerView();
    }

    @Override
    protected void loadData() {
        ApiClient.getInstance().getLogistics(context, trackingNumber, this::onLogisticsLoaded);
    }

}
