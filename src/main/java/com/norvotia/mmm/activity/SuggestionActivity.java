/*
 * Contact form screen. A click on tv_layout sends the five text fields as strings to
 * submitContactForm, then the reply's message is toasted and the screen finishes.
 */
package com.norvotia.mmm.activity;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.BaseBean;
import com.rkwl.luxuryhub.R;

import app.api.ApiClient;

public class SuggestionActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_subject)
    EditText etSubject;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_message)
    EditText etMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Reads getMsg with no null check. The screen closes after the toast whatever the message
     * says.
     */
    private void onSubmitResult(BaseBean bean) {
        ToastUtils.showShort(bean.getMsg());
        finish();
    }

    @OnClick(R.id.tv_layout)
    public void onViewClicked() {
        // The fields are read as typed at the moment of the click, empty strings included.
        ApiClient.getInstance().submitContactForm(context, etName.getText().toString(), etSubject.getText().toString(), etEmail.getText().toString(), etPhone.getText().toString(), etMessage.getText().toString(), bean -> onSubmitResult(bean));
    }
}
