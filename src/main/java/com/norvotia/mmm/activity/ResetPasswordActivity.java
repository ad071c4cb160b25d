/*
 * Changes a password. The single submit handler checks the three inputs and passes the old, new
 * and repeated new password to ApiClient.changePassword, then shows the reply message and finishes
 * on success.
 */
package com.norvotia.mmm.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.BaseBean;
import com.rkwl.luxuryhub.R;

import app.api.ApiClient;

public class ResetPasswordActivity extends BaseActivity {


    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_again)
    EditText etNewPasswordAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }


    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Checks stop at the first failure: old empty, new empty, repeat empty, then repeat not
        // equal to new. An empty repeat and a mismatch both show new_password_again_error. For
        // example, new "abc" with repeat "abd" shows that message and sends nothing.
        if(TextUtils.isEmpty(etOldPassword.getText())){
            ToastUtils.showShort(getString(R.string.enter_the_original_password_null));
            return;
        }
        if(TextUtils.isEmpty(etNewPassword.getText())){
            ToastUtils.showShort(getString(R.string.enter_the_new_password_null));
            return;
        }
        if(TextUtils.isEmpty(etNewPasswordAgain.getText())){
            ToastUtils.showShort(getString(R.string.new_password_again_error));
            return;
        }
        if(!etNewPasswordAgain.getText().toString().equals(etNewPassword.getText().toString())){
            ToastUtils.showShort(getString(R.string.new_password_again_error));
            return;
        }
        // The text is sent untrimmed. The repeat is sent as well, even though it already equals
        // the new password.
        ApiClient.getInstance().changePassword(context, etOldPassword.getText().toString(),
                etNewPassword.getText().toString(), etNewPasswordAgain.getText().toString(),
                new ApiClient.ResultCallback<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtils.showShort(baseBean.getMsg());
                finishActivity();
            }

        });
    }
}
