/*
 * Reads the saved language and country from a private preferences file and caches the resulting
 * Locale for the process. When no language is saved, it falls back to the context's current
 * locale.
 */
package i18n.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

/**
 * This class manages the preferences for Language
 */
final class LanguagePreferences {

    /**
     * Filled on the first call and never reset here, so later changes to the stored preferences
     * are not seen. volatile makes the value visible across threads, though two threads may both
     * compute it on first use.
     */
    private static volatile Locale cachedLocale;

    private static String prefsName = "language_setting";

    static Locale getLocale(Context context) {
        if (cachedLocale == null) {
            String language = getPrefs(context).getString("key_language", null);
            String country = getPrefs(context).getString("key_country", null);
            if (!TextUtils.isEmpty(language)) {
                cachedLocale = new Locale(language, country);
            } else {
                // 未保存语言时使用 context 当前的语言
                cachedLocale = ContextLocaleUtils.getContextLocale(context);
            }
        }
        return cachedLocale;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
