package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.rider.ui.ComposerCalls

/**
 * navigation-compose's NavHost in the compiled shape HomeScreen calls it in: the Composer and the
 * changed flags last, and null for each argument left at its default (NavHost's own: no modifier,
 * top-start alignment, no route, a 700 ms fade in and out, no size transform).
 */
fun navHost(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier?,
    contentAlignment: Alignment?,
    route: String?,
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition)?,
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition)?,
    popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition)?,
    popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition)?,
    sizeTransform: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> SizeTransform?)?,
    builder: (Any?) -> Any?,
    composer: Composer,
    changed: Int,
    changed1: Int,
) = ComposerCalls.run(composer) {
    val enter = enterTransition ?: { fadeIn(animationSpec = tween(700)) }
    val exit = exitTransition ?: { fadeOut(animationSpec = tween(700)) }
    NavHost(
        navController,
        startDestination,
        modifier ?: Modifier,
        contentAlignment ?: Alignment.TopStart,
        route,
        enter,
        exit,
        popEnterTransition ?: enter,
        popExitTransition ?: exit,
        sizeTransform,
        builder.unchecked<NavGraphBuilder.() -> Unit>(),
    )
}
