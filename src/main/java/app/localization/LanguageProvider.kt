package app.localization

/**
 * The app's current language code ("en" or "ar") for code that has no LanguageViewModel at hand;
 * LanguageViewModel keeps it in step with the stored choice.
 */
object LanguageProvider {
    @Volatile
    var currentLanguage: String = "en"
}
