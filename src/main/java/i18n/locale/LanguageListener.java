package i18n.locale;

/**
 * Told when the app's language changes.
 */
public interface LanguageListener {
}
