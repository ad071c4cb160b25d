/*
 * Shows either the logged-out card or the current profile. The profile is refreshed from the
 * server on every resume, and from UserUpdateEvent between resumes. The profile on screen is kept
 * in user, which the settings entry hands on, so settings open only once a profile has loaded.
 * Entries that need an account go through MainActivity.redirectIfNotLoggedIn and continue only
 * when it returns false.
 */
package com.norvotia.mmm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvotia.mmm.activity.AboutActivity;
import com.norvotia.mmm.activity.ContactUsActivity;
import com.norvotia.mmm.activity.MainActivity;
import com.norvotia.mmm.activity.MyCouponsActivity;
import com.norvotia.mmm.activity.MyOrderActivity;
import com.norvotia.mmm.activity.ScoreActivity;
import com.norvotia.mmm.activity.SettingActivity;
import com.norvotia.mmm.activity.ShippingAddressActivity;
import com.norvotia.mmm.activity.SuggestionActivity;
import com.norvotia.mmm.activity.ViewHistoryActivity;
import com.norvotia.mmm.entity.UserBean;
import com.rkwl.luxuryhub.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.ApiClient;
import app.common.ImageLoadUtils;
import app.common.PrefsStore;
import event.UserUpdateEvent;

/**
 * The "my" tab: the user's avatar, name and ID (or a login entry when logged out) and the entries
 * to the settings, orders, history, coupons, addresses and the content pages.
 */
public class MyFragment extends BaseFragment {
    private ImageView avatarView;
    private TextView nameView;
    private TextView idView;
    /**
     * The profile now on screen, or null when logged out or not yet loaded. SettingActivity
     * receives it as an extra, which its being Serializable allows.
     */
    private UserBean.DataBean user;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        // Registered here so that BaseFragment unregisters it in onDestroyView.
        registerEventBus();
        avatarView = (ImageView) findView(R.id.img_head);
        nameView = (TextView) findView(R.id.tv_name);
        idView = (TextView) findView(R.id.tv_id);
        // The result is ignored, so tapping the name never opens anything beyond what
        // redirectIfNotLoggedIn does.
        nameView.setOnClickListener(v -> MainActivity.redirectIfNotLoggedIn(context));
        findView(R.id.rl_setting).setOnClickListener(v -> {
            // The user != null check keeps a tap made before the profile arrives from opening
            // settings with no data.
            if (!MainActivity.redirectIfNotLoggedIn(context) && user != null) {
                startActivity(new Intent(context, SettingActivity.class).putExtra("user", user));
            }
        });
        openWhenLoggedIn(R.id.rl_order, MyOrderActivity.class);
        openWhenLoggedIn(R.id.rl_history, ViewHistoryActivity.class);
        openWhenLoggedIn(R.id.rl_coupons, MyCouponsActivity.class);
        openWhenLoggedIn(R.id.rl_address, ShippingAddressActivity.class);
        open(R.id.rl_about, AboutActivity.class);
        open(R.id.rl_contact, ContactUsActivity.class);
        open(R.id.rl_feedback, SuggestionActivity.class);
        open(R.id.rl_score, ScoreActivity.class);
    }

    /**
     * These entries open without any login check.
     */
    private void open(int id, Class<?> screen) {
        findView(id).setOnClickListener(v -> startActivity(new Intent(context, screen)));
    }

    /**
     * These entries open only when redirectIfNotLoggedIn returns false.
     */
    private void openWhenLoggedIn(int id, Class<?> screen) {
        findView(id).setOnClickListener(v -> {
            if (!MainActivity.redirectIfNotLoggedIn(context)) {
                startActivity(new Intent(context, screen));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a stored token no request is made and the logged-out card is drawn.
        if (PrefsStore.getToken(context).equals("")) {
            show(null);
        } else {
            ApiClient.getInstance().getUserProfile(context, result -> {
                // getView() drops a reply that arrives after the view is destroyed.
                if (result != null && getView() != null) {
                    show(result.getData());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdated(UserUpdateEvent event) {
        // A failed update leaves the display as it is; a success draws the event's user directly,
        // with no refetch.
        if (event.isSuccess() && getView() != null) {
            show(event.getUser());
        }
    }

    /**
     * Passing null resets the avatar and name to the login prompt and hides the ID row. Any other
     * user fills all three, e.g. number 1024 shows "ID:1024".
     */
    private void show(UserBean.DataBean user) {
        this.user = user;
        if (user == null) {
            avatarView.setImageResource(R.mipmap.img_avatar_user_default);
            nameView.setText(R.string.my_login);
            idView.setVisibility(View.GONE);
            return;
        }
        ImageLoadUtils.loadImageWithPlaceholder(context, user.getAvatar(), avatarView, R.mipmap.img_avatar_user_default);
        nameView.setText(user.getFirst_name() + " " + user.getLast_name());
        idView.setText("ID:" + user.getNumber());
        idView.setVisibility(View.VISIBLE);
    }
}
