package app.rider.ui

import androidx.compose.runtime.MutableState
import app.favorites.LocalizedStrings

/** The text for [key] in the language whose code [language] holds; English, then the key, when missing. */
fun localize(language: MutableState<String>, key: String): String = LocalizedStrings.get(language.value, key)

/** The same lookup for a language state of any declared type; it must hold the language code. */
fun localizedString(language: MutableState<*>, key: String): String = LocalizedStrings.get(language.value as String, key)
