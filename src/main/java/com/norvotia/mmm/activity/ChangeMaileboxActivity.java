/*
 * Lets the user change the account email by entering the old address, the new address and a
 * verification code. The user can also ask for a code to be sent to the new address. initView
 * reads the user record passed in the intent. On a successful update, that record gets the new
 * email, the new email is saved with PrefsStore, an update event is posted and the screen closes.
 * Any code-sending countdown still held is stopped in onDestroy.
 */
package com.norvotia.mmm.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.BaseBean;
import com.norvotia.mmm.entity.UserBean;
import com.rkwl.luxuryhub.R;

import app.api.ApiClient;
import app.common.AppUtils;
import app.common.PrefsStore;
import app.common.VerifyCodeSender;

import event.UserUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class ChangeMaileboxActivity extends BaseActivity {

    @BindView(R.id.et_old_mailbox)
    EditText etOldMailbox;
    @BindView(R.id.et_new_mailbox)
    EditText etNewMailbox;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.img_verification)
    ImageView imgVerification;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * A new sender is created on each tap of tv_send and replaces the previous one. onDestroy
     * stops whichever one is held last, and the field stays null until the first tap.
     */
    VerifyCodeSender codeTimer;
    /**
     * The user record read from the intent in initView. The success callback changes it and then
     * posts it.
     */
    private UserBean.DataBean userData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mailebox;
    }

    @Override
    protected void initView() {
        // The extra under key "user" is cast to the user record type.
        userData = (UserBean.DataBean) getIntent().getSerializableExtra("user");
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the user never tapped tv_send.
        if (codeTimer != null) {
            codeTimer.stopCountDown();
        }
    }


    /**
     * img_verification is registered here but has no case in the switch, so taps on it do nothing.
     */
    @OnClick({R.id.img_verification, R.id.tv_submit, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The checks run in order, and the first one that fails shows a toast and stops.
                // The old address is only checked for emptiness, while the new address must also
                // pass AppUtils.isEmail once trimmed.
                if (TextUtils.isEmpty(etOldMailbox.getText())) {
                    ToastUtils.showShort(getString(R.string.original_mailbox_null));
                    return;
                }
                if (TextUtils.isEmpty(etNewMailbox.getText())) {
                    ToastUtils.showShort(getString(R.string.new_mailbox_null));
                    return;
                }
                if (!AppUtils.isEmail(etNewMailbox.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.new_mailbox_error));
                    return;
                }
                if (TextUtils.isEmpty(etVerification.getText())) {
                    ToastUtils.showShort(getString(R.string.verification_null));
                    return;
                }

                // The request sends the three fields as typed, without the trim used in the format
                // check. Only onSuccess is overridden here.
                ApiClient.getInstance().updateEmail(context, etOldMailbox.getText().toString(), etNewMailbox.getText().toString(),
                    etVerification.getText().toString(), new ApiClient.ResultCallback<BaseBean>() {

                        @Override
                        public void onSuccess(BaseBean entity) {
                            ToastUtils.showShort(entity.getMsg());
                            // The new email is read from the field again at response time, not
                            // captured when the request was sent.
                            userData.setEmail(etNewMailbox.getText().toString());
                            PrefsStore.savePhone(context, userData.getEmail());
                            // Subscribers get the updated record through EventBus before the
                            // activity finishes.
                            EventBus.getDefault().post(new UserUpdateEvent(true, userData));
                            finishActivity();
                        }

                    });
                break;
            case R.id.tv_send:
                // Sending a code needs a non-empty new address that passes isEmail. The error
                // toasts reuse the register-phone strings.
                if (TextUtils.isEmpty(etNewMailbox.getText())) {
                    ToastUtils.showShort(R.string.register_phone_null);
                    return;
                }

                if (!AppUtils.isEmail(etNewMailbox.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.register_phone_error));
                    return;
                }
                // The sender gets the new address and tvSend. Its first argument is passed through
                // unchanged.
                codeTimer = new VerifyCodeSender(1, etNewMailbox.getText().toString(), tvSend, context);
                break;
        }
    }
}
