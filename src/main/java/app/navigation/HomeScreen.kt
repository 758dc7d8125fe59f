/*
 * Draws a padded screen's content: a full-size Box, inset by the incoming PaddingValues, whose
 * only child is a navHost that starts at "home". invoke receives the padding, the Composer and the
 * caller's change flags. It emits the Box's layout node by hand, then builds or reuses the
 * NavGraphBuilder that registers every route. The graph lambda is remembered in the composition
 * and rebuilt only when the controller or one of the four view models is a different instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.NavHostController
import app.favorites.RideViewModel
import app.favorites.LanguageViewModel
import app.favorites.FavoritesViewModel
import app.favorites.AuthViewModel

class HomeScreen(
    val navController: NavHostController,
    val rideState: AuthViewModel,
    val locationState: LanguageViewModel,
    val appState: RideViewModel,
    val mapState: FavoritesViewModel,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(
        o: Any?,
        o1: Any?,
        o2: Any?,
    ): Any {
        val padding = o as PaddingValues
        val composer = o1 as Composer
        val flags = o2 as Int
        // When bits 1-2 of flags are 0, the caller has not said whether padding changed, so the
        // composer is asked and the answer is stored as 4 (changed) or 2 (same). For example,
        // flags 0 and an equal padding give changed 2, and the check below can then skip.
        val changed = if ((flags and 6) == 0) flags or (if (composer.changed(padding)) 4 else 2) else flags
        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 0x13) != 18 || !composer.skipping) {
            // fillMaxSize comes before padding, so the Box takes the whole space and its content
            // is inset inside it.
            val boxModifier =
                Modifier.fillMaxSize().padding(padding)
            // TopStart alignment, with false so min constraints are not passed on to children.
            // These are Box's defaults.
            val measurePolicy =
                maybeCachedBoxMeasurePolicy(
                    Alignment.TopStart,
                    false,
                )
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(boxModifier)
            val factory = ComposeUiNode.Constructor
            // Opens the layout node. The endNode call at the end of this branch closes it, so no
            // early return may come between the two.
            composer.startReusableNode()
            // On first composition the node is created through ComposeUiNode.Constructor. On
            // recomposition the node already in place is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Updater.set writes to the node only while inserting or when the value differs from
            // the one stored in the composition.
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is rewritten only while inserting or when the stored value differs from
            // keyHash.
            if (composer.inserting ||
                composer.rememberedValue() != keyHash
            ) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            // The materialized modifier carries fillMaxSize and the padding onto the node.
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            val controller = navController
            // The non-short-circuit or keeps every composer.changedInstance call running, so all five inputs are
            // recorded even after one reports a change.
            val controllerChanged = composer.changedInstance(controller)
            val ride = rideState
            val rideChanged = controllerChanged or composer.changedInstance(ride)
            val location = locationState
            val locationChanged = rideChanged or composer.changedInstance(location)
            val app = appState
            val appChanged = locationChanged or composer.changedInstance(app)
            val map = mapState
            val anyChanged = appChanged or composer.changedInstance(map)
            // The composer reads remembered slots in call order, so this read must stay after the
            // Updater calls and the key-hash check above it.
            var content = composer.rememberedValue()
            // NavGraphBuilder is rebuilt only when an input changed or the slot holds Composer.Empty.
            // Otherwise the stored instance is reused as the graph lambda.
            if (anyChanged || content == Composer.Empty) {
                content =
                    NavGraphBuilder(
                        controller,
                        ride,
                        location,
                        app,
                        map,
                        0,
                    )
                composer.updateRememberedValue(content)
            }
            // navHost gets "home" as its start route, eight nulls for its optional parameters and
            // the graph lambda. The two trailing integers are flags passed on to it.
            navHost(
                controller,
                "home",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                content as (Any?) -> Any?,
                composer,
                48,
                0,
            )
            composer.endNode()
        } else {
            // Nothing changed and skipping is allowed, so the Box and navHost are left exactly as
            // they were.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
