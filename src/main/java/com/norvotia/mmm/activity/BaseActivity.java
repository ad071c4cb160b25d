/*
 * Provides the shared lifecycle for the app's screens. onCreate registers the activity with
 * ActivityStack, locks portrait, inflates getLayoutId(), binds views with ButterKnife and styles
 * the status bar, then calls initView() before initData(), so subclasses find their views before
 * loading data. Starting another activity and finishing this one each play a slide transition, and
 * back presses go through handleBack. A tap outside a focused EditText hides the soft keyboard.
 * onDestroy undoes the setup, and unregisters from EventBus only if registerEventBus was called.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rkwl.luxuryhub.R;

import base.AppBaseActivity;
import app.common.ActivityStack;
import app.common.AppUtils;
import i18n.locale.LanguageHelper;
import org.greenrobot.eventbus.EventBus;
import statusbar.StatusBarUtils;

public abstract class BaseActivity extends AppBaseActivity {

    /**
     * Set to this in onCreate and cleared in onDestroy, so it is null before creation and after
     * destruction.
     */
    protected Context context;
    /**
     * Created in onCreate and released in onDestroy, which assumes onCreate got as far as binding.
     */
    private Unbinder unbinder;
    /**
     * Records a registerEventBus call, so onDestroy unregisters only activities that actually
     * registered.
     */
    private boolean eventBusRegistered;
    protected String pageName;

    /**
     * 使用Activity转场动画
     */
    private void applyEnterAnimation() {
        // Must run right after a start request: the new screen slides in from the right while this
        // one leaves to the left.
        overridePendingTransition(R.anim.anim_activity_right_in, R.anim.anim_activity_left_out);
    }


    /**
     * Wraps the base context with LanguageHelper's language before any resources are resolved, so
     * strings load in that locale.
     */
    protected void attachBaseContext(Context newBase) {
        //绑定语言
        super.attachBaseContext(LanguageHelper.applyLanguage(newBase));
    }

    public void finishActivity() {
        finish();
    }

    public void back(View view) {
        handleBack(true);//调转动画
    }

    /**
     * Calls super.finish directly, which skips the exit animation that this class's finish() adds.
     */
    public void finishImmediately() {
        super.finish();
    }

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void onPostInit() {
    }

    /**
     * On ACTION_DOWN it first hides the keyboard if needed, then dispatches normally; other
     * actions go to the window first and fall back to onTouchEvent when no view consumes them.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (isTouchOutside(v, ev)) {
                //得到InputMethodManager的实例
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isTouchOutside returns true only for a non-null
                    // EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        } else {
            return onTouchEvent(ev);
        }
    }

    /*
    是否点击到输入框外面
    返回false  就是点击到输入框内部，代表焦点还是在这里所以不让系统的自动隐藏虚拟键盘
    返回true   就是点击到外部，不用考虑焦点，直接隐藏虚拟键盘
    */
    public boolean isTouchOutside(View v, MotionEvent event) {

        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window rectangle; any other focus returns false, so the keyboard is left alone.
        if ((v != null) && (v instanceof EditText)) {

            int[] leftTop = {0, 0};

            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];

            int top = leftTop[1];

            int bottom = top + v.getHeight();

            int right = left + v.getWidth();

            // Bounds are exclusive. For an EditText at (20, 300) sized 200x60, a tap at (100, 330)
            // is inside and gives false, while (100, 400) or exactly x=20 gives true.
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));

        }

        //如果焦点不是EditText，见鬼去吧
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Reverse slide: the previous screen enters from the left and this one exits to the right.
        // finishActivity, back() and onBackPressed all end here.
        overridePendingTransition(R.anim.anim_activity_left_in, R.anim.anim_activity_right_out);
    }

    public void handleBack(boolean isFinish) {
        if (isFinish) {
            finishActivity();
        } else {
            // Calls super rather than this.onBackPressed, which would call handleBack(true) again.
            super.onBackPressed();
        }
    }

    public void registerEventBus() {
        this.eventBusRegistered = true;
        EventBus.getDefault().register(this);
    }

    /**
     * Goes through the overridden startActivity, so the isFastClick check and the enter animation
     * both apply.
     */
    protected void navigateTo(Class clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        handleBack(true);//返回动画
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        try {
            // Any exception from the orientation request is swallowed, so the screen still builds.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }

        setContentView(getLayoutId());
        context = this;
        // Must follow setContentView, because binding looks up views in the inflated layout.
        unbinder = ButterKnife.bind(this);

        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setDarkMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        initView();
        initData();
    }

    public void onGifClick(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("BaseActivity", "onDestroy: ");
        unbinder.unbind();
        ActivityStack.getInstance().removeActivity(this);
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        if (context != null) {
            context = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume with the runtime subclass's simple name.
        pageName = getClass().getSimpleName();//获取页面名称
    }

    @Override
    public void startActivity(Intent intent) {
        // The launch goes ahead only when AppUtils.isFastClick() returns true; otherwise the
        // request is dropped silently.
        if (!AppUtils.isFastClick()) return;
        super.startActivity(intent);
        applyEnterAnimation();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Unlike startActivity, this path has no isFastClick check and always launches.
        super.startActivityForResult(intent, requestCode);
        applyEnterAnimation();
    }

}
