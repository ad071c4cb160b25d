/*
 * Drives the account screens (login, register, password reset and change, settings, rename and
 * email change) by typing into views and clicking. It then checks toasts, saved preferences,
 * started intents and the user records the test shop keeps. Most tests start from loginNewUser and
 * read the user back from the shop as a UserBean.DataBean, which is passed as the "user" extra.
 * Answers from the shop arrive asynchronously, so results are polled with waitFor.
 */
package com.norvotia.mmm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.norvotia.mmm.entity.UserBean;
import com.rkwl.luxuryhub.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.AppTestCase;
import app.common.JsonUtils;
import app.common.PrefsStore;

public class AccountTest extends AppTestCase {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * All three fields are filled before each attempt, because the login screen checks the
     * verification code, then the email, then the password.
     */
    private static void login(LoginActivity screen, String email, String password) {
        type(screen, R.id.et_phone, email);
        type(screen, R.id.et_psw, password);
        type(screen, R.id.et_verification, captcha(screen));
        click(screen, R.id.tv_login);
    }

    /** The code on the screen's captcha picture, once the picture shows (the shop drew it from this code). */
    private static String captcha(LoginActivity screen) {
        android.widget.ImageView picture = screen.findViewById(R.id.img_verification);
        waitFor(() -> picture.getDrawable() != null);
        return server.shop.captcha;
    }

    private UserBean.DataBean profile(String email) {
        // The shop's JSON record is parsed through JsonUtils, so the screens receive the same bean
        // type they would get from the app's own parsing.
        return JsonUtils.fromJson(server.shop.userByEmail(email).toString(), UserBean.DataBean.class);
    }

    @Test
    public void loginChecksItsFieldsThenSavesTheTokenAndOpensTheMainScreen() {
        PrefsStore.saveToken(app, "");
        LoginActivity screen = open(LoginActivity.class, new Intent());
        // With every field empty, the first complaint is the missing verification code, so that
        // field is checked before email and password.
        click(screen, R.id.tv_login);
        assertToast(app.getString(R.string.register_verification_null));
        type(screen, R.id.et_verification, "1234");
        click(screen, R.id.tv_login);
        assertToast(app.getString(R.string.login_username_null));
        type(screen, R.id.et_phone, "alice@mail.test");
        click(screen, R.id.tv_login);
        assertToast(app.getString(R.string.login_password_null));

        type(screen, R.id.et_psw, "secret1");
        // Prefixing "1" makes a code that can never equal the one shown, so the shop's
        // verification error is reached.
        type(screen, R.id.et_verification, "1" + captcha(screen));
        click(screen, R.id.tv_login);
        assertToast("Wrong verification code");
        login(screen, "alice@mail.test", "wrong");
        assertToast("Wrong email or password");
        login(screen, "alice@mail.test", "secret1");
        // Login completes asynchronously, so the token is polled; the saved phone preference
        // afterwards holds the email address.
        waitFor(() -> !PrefsStore.getToken(app).isEmpty());
        assertEquals("alice@mail.test", PrefsStore.getPhone(app));
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void loginsPrivacyLinkOpensThePrivacyPage() {
        LoginActivity screen = open(LoginActivity.class, new Intent());
        advance(1000);
        // The click is retried on every poll until an intent with type "about" and id 2 appears,
        // so the test does not depend on when the link starts responding.
        waitFor(() -> {
            click(screen, R.id.tv_term);
            Intent next = nextStarted(screen);
            return next != null && "about".equals(next.getStringExtra("type")) && next.getIntExtra("id", 0) == 2;
        });
    }

    @Test
    public void registerSendsTheEmailCodeChecksTheFormAndLogsIn() {
        PrefsStore.saveToken(app, "");
        // nanoTime makes the address unique, so an account left in the shop by an earlier test
        // never collides with this one.
        String email = "new" + System.nanoTime() + "@mail.test";
        RegisterActivity screen = open(RegisterActivity.class, new Intent());
        type(screen, R.id.et_phone, email);
        click(screen, R.id.tv_send);
        // Besides the shop recording a code, the send button must show a countdown such as "59s",
        // matched as digits followed by s.
        waitFor(() -> server.shop.lastCodeSentTo(email) != null && ((TextView) screen.findViewById(R.id.tv_send)).getText().toString().matches("\\d+s"));
        type(screen, R.id.et_psw, "secret1");
        type(screen, R.id.et_confirm_password, "secret2");
        click(screen, R.id.tv_login);
        assertToast(app.getString(R.string.register_psw_different));
        type(screen, R.id.et_confirm_password, "secret1");
        type(screen, R.id.et_last_name, "Brown");
        click(screen, R.id.tv_login);
        assertToast(app.getString(R.string.register_first_name_null));
        type(screen, R.id.et_full_name, "Bea");
        // Chooses a code that surely differs from the real one: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(screen, R.id.et_verification, "000000".equals(server.shop.lastCodeSentTo(email)) ? "111111" : "000000");
        click(screen, R.id.tv_login);
        assertToast("Wrong verification code");
        type(screen, R.id.et_verification, server.shop.lastCodeSentTo(email));
        click(screen, R.id.tv_login);
        waitFor(() -> !PrefsStore.getToken(app).isEmpty());
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("Bea", profile(email).getFirst_name());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheEmailedCode() {
        String email = loginNewUser();
        ForgetPasswordActivity screen = open(ForgetPasswordActivity.class, new Intent());
        type(screen, R.id.et_phone, email);
        click(screen, R.id.tv_login);
        // Submitting with only the email filled gives the missing-password toast before any code
        // has been sent.
        assertToast(app.getString(R.string.register_psw_null));
        click(screen, R.id.tv_send);
        waitFor(() -> server.shop.lastCodeSentTo(email) != null);
        type(screen, R.id.et_verification, server.shop.lastCodeSentTo(email));
        type(screen, R.id.et_psw, "better7");
        android.widget.TextView password = screen.findViewById(R.id.et_psw);
        // Each tap on the eye toggles between plain text and PasswordTransformationMethod, so two
        // taps return to hidden.
        click(screen, R.id.img_visible);
        assertTrue(!(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod));
        click(screen, R.id.img_visible);
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        click(screen, R.id.tv_login);
        assertToast("Your password was reset");
        // After a reset, the screen stores the email as the saved login name.
        assertEquals(email, PrefsStore.getPhone(app));
        assertEquals("better7", server.shop.userByEmail(email).get("password").getAsString());
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOriginal() {
        String email = loginNewUser();
        ResetPasswordActivity screen = open(ResetPasswordActivity.class, new Intent().putExtra("user", profile(email)));
        click(screen, R.id.tv_submit);
        assertToast(app.getString(R.string.enter_the_original_password_null));
        type(screen, R.id.et_old_password, "wrong1");
        type(screen, R.id.et_new_password, "better7");
        type(screen, R.id.et_new_password_again, "better8");
        click(screen, R.id.tv_submit);
        // Mismatched new passwords are rejected before the original password is checked, so
        // "wrong1" only produces its error on the next submit.
        assertToast(app.getString(R.string.new_password_again_error));
        type(screen, R.id.et_new_password_again, "better7");
        click(screen, R.id.tv_submit);
        assertToast("The original password is wrong");
        type(screen, R.id.et_old_password, "secret1");
        click(screen, R.id.tv_submit);
        assertToast("Password changed");
        assertEquals("better7", server.shop.userByEmail(email).get("password").getAsString());
    }

    @Test
    public void settingsShowTheUserOpenTheEditorsAndLogOut() {
        String email = loginNewUser();
        SettingActivity screen = open(SettingActivity.class, new Intent().putExtra("user", profile(email)));
        assertEquals("Test User", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_id)).getText().toString().startsWith("ID:1"));
        click(screen, R.id.rl_rename_user);
        Intent rename = nextStarted(screen);
        assertEquals(RenameActivity.class.getName(), rename.getComponent().getClassName());
        assertNotNull(rename.getSerializableExtra("user"));
        click(screen, R.id.rl_change_mailbox);
        assertEquals(ChangeMaileboxActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        click(screen, R.id.tv_layout);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content is a LinearLayout whose third child holds the confirm button at
        // index 1; the test depends on that layout.
        android.widget.LinearLayout buttons = (android.widget.LinearLayout) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) buttons.getChildAt(2)).getChildAt(1).performClick();
        waitFor(() -> PrefsStore.getToken(app).isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Logging out clears the token, opens LoginActivity and finishes the settings screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void renamingUpdatesTheShopAndRefreshesTheSettings() {
        String email = loginNewUser();
        // Settings is opened first so that it is alive to receive the refresh after a successful
        // rename; the wait on its name field proves the update reached it.
        SettingActivity settings = open(SettingActivity.class, new Intent().putExtra("user", profile(email)));
        RenameActivity screen = open(RenameActivity.class, new Intent().putExtra("user", profile(email)));
        type(screen, R.id.et_first_name, "Carla");
        click(screen, R.id.tv_submit);
        assertToast(app.getString(R.string.enter_lastname_null));
        type(screen, R.id.et_last_name, "Diaz");
        type(screen, R.id.et_phone, "+44 7700 900999");
        click(screen, R.id.tv_female);
        click(screen, R.id.tv_submit);
        waitFor(() -> ((TextView) settings.findViewById(R.id.tv_name)).getText().toString().equals("Carla Diaz"));
        // Tapping female is stored as sex "2".
        assertEquals("2", server.shop.userByEmail(email).get("sex").getAsString());
        assertEquals("+44 7700 900999", server.shop.userByEmail(email).get("mobile").getAsString());

        // Renamed again from the settings, she keeps her gender.
        click(settings, R.id.rl_rename_user);
        // The rename screen is opened with the very intent that settings started, so its user
        // comes from settings; no gender is tapped, yet sex must still read "2".
        RenameActivity again = open(RenameActivity.class, nextStarted(settings));
        type(again, R.id.et_first_name, "Carlota");
        type(again, R.id.et_last_name, "Diaz");
        type(again, R.id.et_phone, "+44 7700 900999");
        click(again, R.id.tv_submit);
        waitFor(() -> server.shop.userByEmail(email).get("first_name").getAsString().equals("Carlota"));
        assertEquals("2", server.shop.userByEmail(email).get("sex").getAsString());
    }

    @Test
    public void theEmailChangesWithACodeSentToTheNewAddress() {
        String email = loginNewUser();
        String newEmail = "moved" + System.nanoTime() + "@mail.test";
        ChangeMaileboxActivity screen = open(ChangeMaileboxActivity.class, new Intent().putExtra("user", profile(email)));
        type(screen, R.id.et_old_mailbox, email);
        type(screen, R.id.et_new_mailbox, "not-an-email");
        // A value that is not an email fails the format check with new_mailbox_error before any
        // code is requested.
        click(screen, R.id.tv_submit);
        assertToast(app.getString(R.string.new_mailbox_error));
        type(screen, R.id.et_new_mailbox, newEmail);
        click(screen, R.id.tv_send);
        waitFor(() -> server.shop.lastCodeSentTo(newEmail) != null);
        type(screen, R.id.et_verification, server.shop.lastCodeSentTo(newEmail));
        click(screen, R.id.tv_submit);
        assertToast("Email changed");
        assertNotNull(server.shop.userByEmail(newEmail));
        // The new email also replaces the saved login name.
        assertEquals(newEmail, PrefsStore.getPhone(app));
    }
}
