/*
 * Shows a confirmation built only from the starting Intent's extras "order_id", "discount" and
 * "payment", and makes no requests.
 */
package com.norvotia.mmm.activity;

import android.widget.TextView;

import com.rkwl.luxuryhub.R;

/**
 * Shown after an order paid offline was placed: the order, the method's discount and the account
 * to pay to.
 */
public class PaySuccessfullyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_successfully;
    }

    /**
     * The id and the discount go through format strings, while the payment text is shown
     * unformatted.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_order_id)).setText(getString(R.string.pay_order_id, getIntent().getStringExtra("order_id")));
        ((TextView) findViewById(R.id.tv_discount)).setText(getString(R.string.pay_discount, getIntent().getStringExtra("discount")));
        ((TextView) findViewById(R.id.tv_payment)).setText(getIntent().getStringExtra("payment"));
    }

    @Override
    protected void initData() {
    }
}
