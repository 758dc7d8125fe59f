package app.favorites

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Renaming this file makes previously stored language settings unreadable.
 */
val Context.languageDataStore: DataStore<Preferences> by preferencesDataStore(name = "rider_language_settings")

/** Currency label for [code]; every currency but USD gets a trailing space. */
fun LanguageViewModel.formatCurrency(code: String) =
    if (code.uppercase() == "USD") currencyLabel(code) else "${currencyLabel(code)} "

/**
 * Only SYP and USD are translated. Any other code is upper-cased, so "eur" gives "EUR" and
 * formatCurrency gives "EUR ".
 */
fun LanguageViewModel.currencyLabel(code: String) = when (code.uppercase()) {
    "SYP" -> translate("currency.syp")
    "USD" -> translate("currency.usd")
    else -> code.uppercase()
}

/** [currencyLabel] under the name the ride status card calls it by. */
fun currencySymbol(strings: LanguageViewModel, code: String) = strings.currencyLabel(code)

/** The language view model under the name some screens give it. */
typealias Localizer = LanguageViewModel
