/*
 * Shows the contact layout as a static screen. Its view and data setup hooks are empty, so it
 * binds and loads nothing.
 */
package com.norvotia.mmm.activity;

import com.rkwl.luxuryhub.R;

public class ContactUsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
