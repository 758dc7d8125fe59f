/*
 * Checks that a chosen language is written to a store that a new view model reads back, that text
 * falls back to English for a language without it and to the key itself for an unknown key, and
 * how currency codes are shown.
 */
package app.favorites

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageViewModelTest {
    @Test
    fun chosenLanguageIsStoredReadBackAndTextFallsBackToEnglishThenKey() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val vm = LanguageViewModel(app)
        vm.setLanguage("ar")
        awaitUntil { vm.language.value == "ar" }
        // Once the language is "ar", translate returns the Arabic text for the key.
        assertEquals("غير مسجل الدخول", vm.translate("error.notSignedIn"))
        // A new view model reads the choice back from the store it was written to.
        val again = LanguageViewModel(app)
        awaitUntil { again.language.value == "ar" }

        // "fr" has no entry for the key, so the English text comes back.
        assertEquals("Not signed in", LocalizedStrings.translate("fr", "error.notSignedIn"))
        assertEquals("no.such.key", LocalizedStrings.translate("ar", "no.such.key"))
        // A code without its own symbol comes back upper-cased with a trailing space; "usd" gives
        // "$".
        assertEquals("EUR ", vm.formatCurrency("eur"))
        assertEquals("$", vm.formatCurrency("usd"))
    }
}
