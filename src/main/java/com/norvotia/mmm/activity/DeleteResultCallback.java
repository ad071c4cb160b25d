/*
 * Handles the delete reply. On a non-null reply it shows the server message, removes the
 * listener's bean from the activity's addressList by object match, then redraws the adapter.
 */
package com.norvotia.mmm.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.BaseBean;

import app.api.ApiClient;

class DeleteResultCallback implements ApiClient.ResultCallback<BaseBean> {
    final DeleteClickListener listener;
    DeleteResultCallback(DeleteClickListener listener) { this.listener = listener;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        if (bean == null)
            return;
        ToastUtils.showShort(bean.getMsg());
        listener.adapter.activity.addressList.remove(listener.bean);
        listener.adapter.notifyDataSetChanged();
    }
}
