package app.favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The app's theme setting: "light", "dark" or "system" (what AppTheme.ThemedContent takes). */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    val repository = ThemeRepository(application)

    /** "system" until the stored mode first arrives. */
    val _themeMode = MutableStateFlow("system")
    val themeMode: StateFlow<String> = _themeMode.asStateFlow()

    init {
        viewModelScope.launch { collectThemeMode() }
    }

    /** The account screen's dark-mode switch: on stores "dark", off stores "light". */
    fun setDarkMode(enabled: Boolean) {
        viewModelScope.launch { repository.saveThemeMode(if (enabled) "dark" else "light") }
    }
}

/** The settings view model under the name the theme collector gives it. */
typealias ThemeViewModel = SettingsViewModel
