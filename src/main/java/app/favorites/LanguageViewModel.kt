/*
 * Holds the selected language as a state flow that starts as "en" and then follows the stored
 * value through collectLanguage. setLanguage writes the new id through saveLanguage. Every lookup
 * passes the current value and a key to LocalizedStrings.translate. A second coroutine copies each
 * language change into LanguageProvider, and the aliases at the end return that same flow or the
 * same translate result.
 */
package app.favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LanguageViewModel(application: Application) : AndroidViewModel(application) {
    val repository: LocalizedStrings = LocalizedStrings(application)
    val _language = MutableStateFlow("en")
    val language: StateFlow<String> = _language.asStateFlow()

    init {
        // Both collectors run in viewModelScope, so they stop when the view model is cleared.
        viewModelScope.launch { collectLanguage() }
        // Code without a view model at hand (error texts) reads the language from LanguageProvider.
        viewModelScope.launch { language.collect { app.localization.LanguageProvider.currentLanguage = it } }
    }

    fun setLanguage(id: String) {
        // _language is not set here; it changes only through the collector started in init.
        viewModelScope.launch { saveLanguage(id) }
    }

    fun translate(key: String): String {
        return LocalizedStrings.translate(_language.value, key)
    }

    /** [language] and [translate] under the other names the screens use. */
    val currentLanguage: StateFlow<String> get() = language
    val languageFlow: StateFlow<String> get() = language
    fun getString(key: String): String = translate(key)
    fun get(key: String): String = translate(key)
    fun localized(key: String): String = translate(key)
    fun iTranslate(key: String): String = translate(key)
}
