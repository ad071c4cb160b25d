/*
 * Shows the signed-in user's name, ID and avatar from a UserBean.DataBean passed in as the "user"
 * extra. It opens the rename, password, mailbox and avatar screens, handing each the same user.
 * The avatar is opened with a shared-element transition on imgHead. An event-bus subscription
 * replaces the user and redraws the screen when a UserUpdateEvent reports success. A confirmation
 * dialog logs out: it calls the API, clears the saved token, closes all tracked activities and
 * opens the login screen.
 */
package com.norvotia.mmm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.BaseBean;
import com.norvotia.mmm.entity.UserBean;
import com.norvotia.mmm.widget.ShapeImageView;
import com.rkwl.luxuryhub.R;

import app.api.ApiClient;
import app.common.ActivityStack;
import app.common.ImageLoadUtils;
import app.common.PrefsStore;
import app.dialog.MaterialDialog;
import event.UserUpdateEvent;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {
    /**
     * Taken from the "user" intent extra in initView. It is replaced by successful update events
     * and passed to every edit screen.
     */
    private UserBean.DataBean userData;
    @BindView(R.id.img_head)
    ShapeImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;

    /**
     * Shared-element enter and exit run for 250 ms. The enter fade leaves out the status bar, the
     * navigation bar and imgHead, so the avatar travels as a shared element instead of fading in.
     */
    private void setupTransition() {
        /**
         * 设置共享元素动画
         */
        getWindow().getSharedElementExitTransition().setDuration(250);
        getWindow().getSharedElementEnterTransition().setDuration(250);
        /**
         * 设置转场动画
         */
        TransitionSet set = new TransitionSet();
        set.setDuration(250);
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.excludeTarget(imgHead, true);
        set.addTransition(fade);
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        getWindow().setEnterTransition(set);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        // Builds "First Last". With only a first name the result is "First " with a trailing
        // space; with only a last name it is "Last"; with neither it is "".
        String name;
        if (userData.getFirst_name()!=null){
        name = userData.getFirst_name()+" ";
        } else name = "";
        if (userData.getLast_name()!=null)
        name = name + userData.getLast_name();

        tvName.setText(name);
        tvId.setText("ID:" + userData.getNumber());

        // If there is no avatar, the default user image is used as the placeholder.
        ImageLoadUtils.loadImageWithPlaceholder(context, userData.getAvatar(), imgHead, R.mipmap.img_avatar_user_default);
    }



    @Override
    protected void initView() {
        setupTransition();
        // Subscribes this activity so onEventMainThread receives UserUpdateEvent.
        registerEventBus();
        userData = (UserBean.DataBean) getIntent().getSerializableExtra("user");
        // Without a "user" extra there is nothing to show, so the screen is closed.
        if (userData == null) {
            finishActivity();
        }

    }

    /**
     * Both the back button and the system back key finish through the transition, so the
     * shared-element exit can play.
     */
    @Override
    public void back(View view) {
        supportFinishAfterTransition();
    }

    @Override
    public void finish() {
        finishImmediately();
    }

    @Override
    public void finishAfterTransition() {
        super.finishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserUpdateEvent e) {
        // Only successful updates replace userData and redraw the name, ID and avatar; failed
        // events are ignored.
        if (e.isSuccess()) {
            userData = e.getUser();
            initData();
        }
    }

    /**
     * Every target except the logout text opens a screen and passes userData as "user".
     */
    @OnClick({R.id.rl_rename_user, R.id.img_head, R.id.rl_reset_password, R.id.rl_change_mailbox, R.id.tv_layout})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_head:
                intent.setClass(context, YourHeadActivity.class);
                intent.putExtra("user", userData);
                // The avatar screen must give its image the same transition name for the
                // shared-element animation to match.
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, imgHead, "touxiang").toBundle());
                break;
            case R.id.rl_rename_user:
                intent.setClass(context, RenameActivity.class);
                intent.putExtra("user", userData);
                startActivity(intent);
                break;
            case R.id.rl_reset_password:
                intent.setClass(context, ResetPasswordActivity.class);
                intent.putExtra("user", userData);
                startActivity(intent);
                break;
            case R.id.rl_change_mailbox:
                intent.setClass(context, ChangeMaileboxActivity.class);
                intent.putExtra("user", userData);
                startActivity(intent);
                break;
            case R.id.tv_layout: {
                showLogoutDialog();
            }
            break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {

        // The dialog cannot be dismissed outside its buttons. Button colours come from
        // colorPrimary turned into a hex string. For example, 0xFF6200EE becomes "ff6200ee", then
        // "#ff6200ee", which parseColor reads back.
        new MaterialDialog.DialogBuilder(context)
                .title(getString(R.string.logout))
                .content(getString(R.string.logout_tip) + "\n")
                .cancelable(false)
                .titleColor(Color.parseColor("#434343"))
                .contentColor(Color.parseColor("#434343"))
                .positiveColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.colorPrimary))))
                .negativeColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.colorPrimary))))
                .positiveButton(getString(R.string.confirm), new MaterialDialog.DialogButtonListener() {
                    @Override
                    public void onClick(MaterialDialog dialog, View v) {
                        dialog.dismiss();
                        // A zero delay still posts the logout call to the current thread's message
                        // queue, so it runs after the dismiss has been handled.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ApiClient.getInstance().logout(context, new ApiClient.ResultCallback<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean baseBean) {
                                        // A null response leaves the user logged in: no toast is
                                        // shown and the token is not cleared.
                                        if (null == baseBean) {
                                            return;
                                        }
                                        ToastUtils.showShort(baseBean.getMsg());
                                        // Clears the token before closing every tracked activity
                                        // and opening the login screen, so the login screen starts
                                        // logged out.
                                        PrefsStore.saveToken(context, "");
                                        ActivityStack.finishAll();
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }, 0);
                    }
                })
                .negativeButton(getString(R.string.address_cancel), new MaterialDialog.DialogButtonListener() {
                    @Override
                    public void onClick(MaterialDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

}
