package app.favorites

/** Keeps the view model's language in step with the stored one. */
suspend fun LanguageViewModel.collectLanguage() {
    // Suspends while savedLanguage keeps emitting, and ends only when the launching scope is
    // cancelled.
    repository.savedLanguage.collect { _language.value = it }
}
