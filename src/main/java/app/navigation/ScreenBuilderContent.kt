package app.navigation

import animation.NavComposeScope
import app.favorites.LanguageViewModel
import app.rider.ui.Screens
import nav.BackStackEntry
import nav.NavEntryArgs
import runtime.Composer
import runtime.Slots

// index selects which destination's content is rendered
class ScreenBuilderContent(
    @JvmField val navArgs: BackStackEntry,
    @JvmField val languageViewModel: LanguageViewModel,
    @JvmField val index: Int
) : Function4<NavComposeScope, NavEntryArgs, Composer, Int, Unit> {
    /**
     * Indexes 1 and 2 build NavCallback instances. Index 0 and any index above 2 build
     * SaveSessionContinuation. Any index not 0, 1 or 2 shows ratingDetailsScreen.
     */
    override fun invoke(scope: NavComposeScope, entry: NavEntryArgs, c: Composer, changed: Int) {
        when (this.index) {
            0 -> {
                val backStack = navArgs
                // The callback is rebuilt only when the back stack changes or the slot is still
                // Slots.EMPTY.
                val arg0 = c.changed(backStack)
                var onBack = c.rememberedValue()
                if (arg0 || onBack === Slots.EMPTY) {
                    onBack = SaveSessionContinuation(backStack, 18)
                    c.updateRememberedValue(onBack)
                }
                Screens.offlineRegionScreen(
                    onBack as Function0<Unit>,
                    languageViewModel,
                    c,
                    0
                )
            }
            1 -> {
                val backStack = navArgs
                val arg0 = c.changed(backStack)
                var onBack = c.rememberedValue()
                if (arg0 || onBack === Slots.EMPTY) {
                    onBack = NavCallback(backStack, 6)
                    c.updateRememberedValue(onBack)
                }
                Screens.ratingScreen(
                    onBack as Function0<Unit>,
                    null,
                    null,
                    languageViewModel,
                    c,
                    0
                )
            }
            2 -> {
                val backStack = navArgs
                val arg0 = c.changed(backStack)
                var onBack = c.rememberedValue()
                if (arg0 || onBack === Slots.EMPTY) {
                    onBack = NavCallback(backStack, 3)
                    c.updateRememberedValue(onBack)
                }
                // onSubmit has its own slot and its own changed check. The two blocks must stay in
                // this order so each read gets its own stored value.
                val arg1 = c.changed(backStack)
                var onSubmit = c.rememberedValue()
                if (arg1 || onSubmit === Slots.EMPTY) {
                    onSubmit = NavCallback(backStack, 4)
                    c.updateRememberedValue(onSubmit)
                }
                // Nulls fill the arguments this destination does not supply.
                Screens.ratingFormScreen(
                    onBack as Function0<Unit>,
                    onSubmit as Function0<Unit>,
                    null,
                    null,
                    languageViewModel,
                    c,
                    0
                )
            }
            else -> {
                val backStack = navArgs
                val arg0 = c.changed(backStack)
                var onBack = c.rememberedValue()
                if (arg0 || onBack === Slots.EMPTY) {
                    onBack = SaveSessionContinuation(backStack, 20)
                    c.updateRememberedValue(onBack)
                }
                Screens.ratingDetailsScreen(
                    onBack as Function0<Unit>,
                    null,
                    null,
                    languageViewModel,
                    null,
                    c,
                    0
                )
            }
        }
    }
}
