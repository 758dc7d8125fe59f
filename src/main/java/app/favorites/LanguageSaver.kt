package app.favorites

import androidx.datastore.preferences.core.edit

/** Stores [id] as the chosen language. */
suspend inline fun LanguageViewModel.saveLanguage(id: String): Any {
    val repository = this.repository
    val application = repository.application

    // edit suspends until the new value is written.
    application.languageDataStore.edit { preferences ->
        preferences[repository.languageCodeKey] = id
    }
    return Unit
}
