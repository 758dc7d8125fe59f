package app.favorites

/** Keeps the theme view model's mode in step with the stored preference. */
suspend fun ThemeViewModel.collectThemeMode() {
    // Runs until the calling scope is cancelled. Each emitted mode replaces the current one.
    repository.themeMode.collect { _themeMode.value = it }
}
