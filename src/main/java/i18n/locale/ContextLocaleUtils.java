/*
 * Package-private helpers that read and set the locale of an Android Configuration, choosing the
 * API by SDK level. wrapContext sets the locale on a copy of the context's configuration. It then
 * returns a context built from that copy and also pushes the copy into the original resources.
 */
package i18n.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

final class ContextLocaleUtils {

    /**
     * 返回应用了指定语言的 context 对象
     */
    static Context wrapContext(Context context, Locale locale) {
        Context updatedContext = context;
        Resources resources = context.getResources();
        // Works on a copy so the live configuration changes only through updateConfiguration
        // below.
        Configuration configuration = new Configuration(resources.getConfiguration());
        setLocaleToConfig(configuration, locale);
        // Below API 17, createConfigurationContext is unavailable, so the original context is
        // returned and only updateConfiguration changes its language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            updatedContext = context.createConfigurationContext(configuration);
        }
        // support the app resource change immediately
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return updatedContext;
    }

    static Locale getContextLocale(Context context) {
        return getLocaleFromConfig(context.getResources().getConfiguration());
    }

    static Locale getLocaleFromConfig(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, a configuration holds a list of locales, and only the first entry, the
            // highest priority, is returned.
            return configuration.getLocales().get(0);
        } else {

            return configuration.locale;
        }
    }

    static void setLocaleToConfig(Configuration configuration, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later, the locale becomes a one-entry list, which replaces any
                // other locales the configuration held.
                configuration.setLocales(new LocaleList(locale));
            } else {
                configuration.setLocale(locale);
            }
        } else {
            configuration.locale = locale;
        }
    }
}
