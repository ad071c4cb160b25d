/*
 * Handles the set-default reply. It shows the server message, rewrites the is_default flag of
 * every address in the activity's list, then redraws the adapter.
 */
package com.norvotia.mmm.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.BaseBean;

import app.api.ApiClient;

class SetDefaultResultCallback implements ApiClient.ResultCallback<BaseBean> {
    final DefaultClickListener listener;
    SetDefaultResultCallback(DefaultClickListener listener) { this.listener = listener;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        if (bean == null)
            return;
        ToastUtils.showShort(bean.getMsg());
        // toggle the clicked address, clear the default flag on all others
        for (int i = 0; i < listener.adapter.activity.addressList.size(); i++) {
            if (listener.position == i) {
                // Worked case with three rows: if position 1 holds "0", the rows end as 0,1,0. If
                // position 1 already holds "1", they end as 0,0,0 and no row is default. A null
                // flag throws here.
                listener.adapter.activity.addressList.get(i).setIs_default(listener.adapter.activity.addressList.get(i).getIs_default().equals("1") ? "0" : "1");
            } else
                listener.adapter.activity.addressList.get(i).setIs_default("0");
        }
        listener.adapter.notifyDataSetChanged();
    }
}
