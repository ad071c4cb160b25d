/*
 * Applies the saved language to a context: when it already matches, the same context is returned;
 * otherwise a context wrapped with the saved locale is returned.
 */
package i18n.locale;

import android.content.Context;

import java.util.Locale;

public final class LanguageHelper {
    private static LanguageListener languageListener;

    /**
     * 设置语言
     */
    public static Context applyLanguage(Context context) {
        Locale contextLocale = ContextLocaleUtils.getContextLocale(context);
        // Locale.equals compares language, country and variant, so "en" and "en_US" differ and
        // cause the context to be wrapped.
        if (contextLocale.equals(LanguagePreferences.getLocale(context))) {
            return context;
        }
        return ContextLocaleUtils.wrapContext(context, LanguagePreferences.getLocale(context));
    }


    public static void setOnLanguageListener(LanguageListener listener) {
        languageListener = listener;
    }

}
