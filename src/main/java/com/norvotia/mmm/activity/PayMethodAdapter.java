/*
 * Renders the payment methods for ConfirmOrderActivity and turns a tap on an unselected method
 * into a checked change. The activity first re-prices with the candidate id, and only when that
 * succeeds is the method committed through selectPayMethod. Before an order exists the check is a
 * new quote; afterwards it is a payment update for the order. Each row nests a PayChildAdapter for
 * the method's child accounts.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.PayTypeBean;
import com.norvotia.mmm.widget.Scroll4Listview;
import com.rkwl.luxuryhub.R;

import java.util.List;

import adapter.CommonAdapter;
import adapter.CommonViewHolder;
import app.common.ImageLoadUtils;

class PayMethodAdapter extends CommonAdapter<PayTypeBean.DataBean.PaylistBean> {

    PayMethodAdapter(ConfirmOrderActivity activity, Context context, int layoutId, List<PayTypeBean.DataBean.PaylistBean> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    final ConfirmOrderActivity activity;
    //支付方式的子list列表展示
    @Override
    protected void convert(CommonViewHolder holder, final PayTypeBean.DataBean.PaylistBean item, final int position) {

        final Scroll4Listview lvChild = holder.getView(R.id.lv_pay_child);
        holder.setText(R.id.tv_name, item.getPay_name());
        // The method's rate is formatted into the localized discount label.
        holder.setText(R.id.tv_payment_discount, String.format(activity.getString(R.string.payment_discount_off), item.getRate()));
        holder.setText(R.id.tv_payment_des, item.getRemarks());
        //如果该payType被选中
        if (item.isSelected()) {
            holder.getItemView().setBackgroundResource(R.drawable.shape_ffe79e_7dp);
            if (item.getChildren() != null && item.getChildren().size() > 0) {
                lvChild.setVisibility(View.VISIBLE);
            }else{
                lvChild.setVisibility(View.GONE);
            }
        } else {
            holder.getItemView().setBackgroundResource(R.drawable.rect_ffe79e_7dp_3px);
            lvChild.setVisibility(View.GONE);
        }
        ImageLoadUtils.loadImageWithPlaceholder(context, item.getPay_icon(), holder.getView(R.id.img_logo), R.mipmap.ic_launcher);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payIdTemp and westernId are set on every tap, before the checks below, so even
                // an early return leaves them pointing at the tapped method. westernId comes from
                // the child marked selected, or is emptied when the method has no children.
                activity.payIdTemp = activity.payTypeList.get(position).getId();
                //获取被选中的子payId(如：Western，西联汇款)
                String wid;
                if (activity.payTypeList.get(position).getChildren() != null && activity.payTypeList.get(position).getChildren().size() > 0){
                    for (PayTypeBean.DataBean.PaylistBean.ChildrenBean childrenBean : activity.payTypeList.get(position).getChildren()){
                        if ( childrenBean.isSelected()){
                            wid = childrenBean.getWid().toString();
                            activity.westernId = wid;
                            break;
                        }
                    }
                }else{
                    activity.westernId = "";
                }


                // Tapping the method that is already selected does nothing further.
                if (!activity.payTypeList.get(position).isSelected()) {
                    if (activity.orderMode == 0) {
                        // Quoting needs an address, so without one the tap only shows a toast.
                        if (activity.selectedAddress == null) {
                            ToastUtils.showShort(R.string.order_select_address);
                            return;
                        }
                        // The quote uses the new payIdTemp; selectPayMethod runs from the callback
                        // after a successful reply.
                        activity.requestCheckInfo(new ConfirmOrderActivity.OnFinishCallback() {
                            @Override
                            public void onFinished() {
                                selectPayMethodFromDialog(position);
                            }
                        });
                    } else {
                        // With an order, the payment update for the current westernId is awaited
                        // instead.
                        activity.refreshPaymentWithCallback(new ConfirmOrderActivity.OnFinishCallback() {
                            @Override
                            public void onFinished() {
                                selectPayMethodAfterUpdate(position);
                            }
                        });
                    }
                }
            }
        });
        //判断该payType下是否存在子数据集，如果存在则加载子列表
        if (item.getChildren() != null && item.getChildren().size() > 0){
            // A new child adapter is set on each bind, tied to this row's method object.
            lvChild.setAdapter(new PayChildAdapter(this, context, R.layout.activity_payment_method_rv_item_child, item.getChildren(), item));
        }else{
            lvChild.setVisibility(View.GONE);
        }
    }

    private void selectPayMethodFromDialog(int position) {
        activity.selectPayMethod(position);
    }

    private void selectPayMethodAfterUpdate(int position) {
        activity.selectPayMethod(position);
    }
}
