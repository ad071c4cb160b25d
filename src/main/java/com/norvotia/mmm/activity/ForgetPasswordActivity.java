/*
 * Resets a password from an identifier field, a verification code and a new password. The user can
 * also clear the identifier, toggle password visibility, send a code or jump to registration.
 * tv_send checks the identifier with AppUtils.isEmail before creating a VerifyCodeSender, and
 * onDestroy stops the sender held last. On a successful reset, the identifier is saved and the
 * screen closes. Going back opens the login screen.
 */
package com.norvotia.mmm.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.BaseBean;
import com.rkwl.luxuryhub.R;

import app.api.ApiClient;
import app.common.AppUtils;
import app.common.PrefsStore;
import app.common.VerifyCodeSender;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.img_verification)
    ImageView imgVerification;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.tv_send)
    TextView tvSend;


    /**
     * These fields are filled from the inputs just before the reset request. The success callback
     * reads phoneNumber from here.
     */
    private String phoneNumber;
    private String password;
    private String verificationCode;

    /**
     * This field is replaced on each tap of tv_send and stays null until the first tap.
     */
    VerifyCodeSender codeTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * img_verification is registered here but has no case in the switch, so its clicks do nothing.
     */
    @OnClick({R.id.img_verification, R.id.tv_send, R.id.tv_right, R.id.img_delete, R.id.img_visible, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                // Clears the identifier and moves focus back to it for retyping.
                etPhone.setText("");
                etPhone.requestFocus();
                break;
            case R.id.img_visible:
                // Only an exact match with visible-password text counts as visible. Any other
                // input type switches the field to visible.
                if (etPsw.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_login:
                // Only the identifier and the new password are checked. An empty verification code
                // is still sent.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtils.showShort(R.string.register_phone_null);
                    return;
                }
                if (TextUtils.isEmpty(etPsw.getText())) {
                    ToastUtils.showShort(R.string.register_psw_null);
                    return;
                }

                // The values are captured as typed, without trimming, even though tv_send trims
                // before its email check.
                phoneNumber = etPhone.getText().toString();
                password = etPsw.getText().toString();
                verificationCode = etVerification.getText().toString();

                ApiClient.getInstance().resetPassword(context, phoneNumber, password, verificationCode, new ApiClient.ResultCallback<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean entity) {
                        // The identifier is saved only after the server reports success, then the
                        // server's message is shown.
                        PrefsStore.savePhone(context, phoneNumber);
                        ToastUtils.showShort(entity.getMsg());
                        finishActivity();
                    }

                });
                break;
            case R.id.tv_right:
                // Opens registration and closes this screen, so going back from registration does
                // not return here.
                navigateTo(RegisterActivity.class);
                finishActivity();
                break;
            case R.id.tv_send:
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtils.showShort(R.string.register_phone_null);
                    return;
                }

                // The send action requires the identifier to pass AppUtils.isEmail, even though
                // the field and the toast strings use phone names.
                if (!AppUtils.isEmail(etPhone.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.register_phone_error));
                    return;
                }
                // The sender gets the identifier and tvSend. Its first argument is passed through
                // as given.
                codeTimer = new VerifyCodeSender(1, etPhone.getText().toString(), tvSend, context);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen closed before any code was requested.
        if (codeTimer != null) {
            codeTimer.stopCountDown();
        }
    }

    /**
     * Opens LoginActivity before finishing, instead of returning to whatever screen started this
     * one.
     */
    @Override
    public void back(View view) {
        navigateTo(LoginActivity.class);
        finish();
    }
}
