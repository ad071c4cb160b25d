/*
 * Sends a verification-code request as soon as it is constructed. When the request callback runs,
 * it starts a 60-second countdown that shows the seconds left on the button and keeps it
 * unclickable. The countdown's onFinish restores the button text and makes the button clickable
 * again. stopCountDown ends the countdown early through the same restore path.
 */
package app.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.BaseBean;
import com.rkwl.luxuryhub.R;

import app.api.ApiClient;

public class VerifyCodeSender {
    TextView codeButton;
    CodeCountDown countDownTimer;
    Context context;
    /**
     * The constructor starts the network call at once, so creating an instance is what sends the
     * code; the area code is passed as its decimal string.
     */
    public VerifyCodeSender(int areaCode, String phoneNumber, TextView codeButton, Context context) {
        if (this.codeButton == null) {
            this.codeButton = codeButton;
        }
        if (this.context == null) this.context = context;
        ApiClient.getInstance()
                .sendVerifyEmail(context, areaCode + "", phoneNumber, this::onCodeSent);
    }

    /**
     * Runs when ApiClient invokes the callback, and toasts the message from the response.
     */
    private void onCodeSent(BaseBean baseBean) {
        countDownTimer = new CodeCountDown(60000, 1000);
        countDownTimer.start();
        // Called by hand so the button shows "60s" and becomes unclickable at once, instead of
        // waiting for the timer's first tick.
        countDownTimer.onTick(60000);
        ToastUtils.showShort(baseBean.getMsg());
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            // onFinish restores the button before cancel stops further ticks, so the button is
            // usable again even though it was cut short.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    //验证码倒计时
    class CodeCountDown extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public CodeCountDown(long millisInFuture, long countDownInterval) {
            // Inner, non-static class, so it reads the outer instance's codeButton and context.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Without a context there is no way to read the label, so the button is left as it is.
            if (context == null) {
                return;
            }
            codeButton.setText(context.getString(R.string.send_verification_code));
            codeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (context == null) {
                return;
            }
            codeButton.setClickable(false);
            // Whole seconds by integer division: 59400 ms left shows "59s".
            codeButton.setText((millisUntilFinished / 1000) + "s");
        }

    }
}
