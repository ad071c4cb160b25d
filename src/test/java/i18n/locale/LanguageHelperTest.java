/*
 * Checks that LanguageHelper.applyLanguage gives a context in the device locale when no language
 * is saved, and in the saved language and country otherwise, and that an opened activity uses that
 * locale. restart() clears the static cachedLocale of LanguagePreferences by reflection, so the
 * next read goes back to the language_setting preferences. The @After step clears both the
 * preferences and that cache, so no later test inherits French.
 */
package i18n.locale;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.norvotia.mmm.activity.ContactUsActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Locale;

import app.AppTestCase;

public class LanguageHelperTest extends AppTestCase {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A new process: the language is read from the preferences again. */
    private static void restart() throws Exception {
        // The field is found by name, so renaming cachedLocale makes getDeclaredField throw
        // NoSuchFieldException.
        Field cached = LanguagePreferences.class.getDeclaredField("cachedLocale");
        cached.setAccessible(true);
        // The field is static, so the receiver is null; setting it to null forces the next lookup
        // to read preferences.
        cached.set(null, null);
    }

    @After
    public void forgetTheLanguage() throws Exception {
        app.getSharedPreferences("language_setting", Context.MODE_PRIVATE).edit().clear().commit();
        restart();
    }

    @Test
    public void theSavedLanguageReachesEveryScreenAndTheDeviceLanguageIsTheDefault() throws Exception {
        // Clears any locale cached by earlier code in the same process, so the default comes from
        // the device.
        restart();
        Locale device = ContextLocaleUtils.getContextLocale(app);
        assertEquals(device, ContextLocaleUtils.getContextLocale(LanguageHelper.applyLanguage(app)));

        app.getSharedPreferences("language_setting", Context.MODE_PRIVATE).edit()
                .putString("key_language", "fr").putString("key_country", "FR").commit();
        // Without this reset, the cached device locale would hide the newly saved values.
        restart();
        assertEquals(Locale.FRANCE, ContextLocaleUtils.getContextLocale(LanguageHelper.applyLanguage(app)));
        ContactUsActivity screen = open(ContactUsActivity.class, new Intent());
        assertEquals(Locale.FRANCE, screen.getResources().getConfiguration().getLocales().get(0));
    }
}
