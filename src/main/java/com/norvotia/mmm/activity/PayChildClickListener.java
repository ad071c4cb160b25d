/*
 * Handles a tap on a child account. It records the parent method as the candidate payment and, if
 * a different child was tapped, moves the selection and westernId to that child.
 */
package com.norvotia.mmm.activity;

import android.view.View;

import com.norvotia.mmm.entity.PayTypeBean;

class PayChildClickListener implements View.OnClickListener {
    final PayChildAdapter adapter;
    final int position;


    PayChildClickListener(PayChildAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        adapter.parentAdapter.activity.payIdTemp = adapter.parentItem.getId();//赋值payid

        // Tapping the child that is already selected changes nothing beyond payIdTemp.
        if (!( adapter.parentItem.getSelected_child() == position )) {
            final String wid = adapter.parentItem.getChildren().get(position).getWid().toString();
            //首单不走网络
            if (adapter.parentAdapter.activity.orderMode == 0) {
                //设置所选小的payid为选中
                adapter.parentItem.getChildren().get(position).setSelected(true);
                // The old child is unset through getSelected_child before setSelected_child moves
                // the index; in the reverse order the new child would be unset again.
                adapter.parentItem.getChildren().get(adapter.parentItem.getSelected_child()).setSelected(false);
                //选中position
                adapter.parentItem.setSelected_child(position);
                //选中的子payType的 西联方式id
                adapter.parentAdapter.activity.westernId = wid;
                //通知刷新
                adapter.notifyDataSetChanged();
            } else {
                // With an order in place the server must accept the new wid first. The selection
                // moves only in the callback, so an update without a reply leaves it unchanged.
                adapter.parentAdapter.activity.updatePaymentInfo(false, wid, new ConfirmOrderActivity.OnFinishCallback() {
                    @Override
                    public void onFinished() {
                        selectChild(adapter.parentItem, position, wid);
                    }
                });
            }
        }
    }

    private void selectChild(PayTypeBean.DataBean.PaylistBean payTypeBean, int position, String wid) {
        payTypeBean.getChildren().get(position).setSelected(true);
        payTypeBean.getChildren().get(payTypeBean.getSelected_child()).setSelected(false);
        payTypeBean.setSelected_child(position);
        adapter.notifyDataSetChanged();
        adapter.parentAdapter.activity.westernId = wid;
    }

}
