package app.favorites

import androidx.datastore.preferences.core.edit

/** Stores [id] as the chosen language. */
suspend inline fun LanguageViewModel.saveLanguage(id: String): Any {
    // edit suspends until the new value is written.
    repository.application.languageDataStore.edit { preferences ->
        preferences[repository.languageCodeKey] = id
    }
    return Unit
}
