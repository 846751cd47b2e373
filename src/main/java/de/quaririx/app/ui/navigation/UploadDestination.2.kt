package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import de.quaririx.app.ui.screens.upload.UploadScreen

/**
 * Content for the upload route. Callbacks are remembered per navController, so recomposing with
 * the same controller hands UploadScreen the same lambda instances.
 */
internal class UploadDestination(
    private val navController: NavController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -527495755,
                `$changed`,
                -1,
                "de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:984)"
            )
        }
        `$composer`.startReplaceGroup(-661456626)
        val onBackChanged = `$composer`.changedInstance(this.navController)
        var onBackValue = `$composer`.rememberedValue()
        // Rebuild the lambda only on first composition or when navController is a different
        // instance; otherwise the stored one is reused.
        if (onBackChanged || onBackValue === Composer.Empty) {
            onBackValue = {
                navController.popBackStack()
                Unit
            }
            `$composer`.updateRememberedValue(onBackValue)
        }
        val onBack: () -> Unit = onBackValue as () -> Unit
        `$composer`.endReplaceGroup()
        `$composer`.startReplaceGroup(-661454159)
        val onResultChanged = `$composer`.changedInstance(this.navController)
        var onResultValue = `$composer`.rememberedValue()
        if (onResultChanged || onResultValue === Composer.Empty) {
            // Only a result that starts exactly with "Foto:" goes to the feed; an empty or any
            // other string goes to clips.
            onResultValue = { result: String ->
                // Photo uploads lead to the feed, everything else to the clips tab
                navController.navigate(
                    if (result.startsWith("Foto:")) Route.Feed.path else Route.Clips.path
                ) {
                    // Pops everything above the start destination but keeps it, so going back from
                    // the target skips the upload screen.
                    popUpTo(navController.graph.findStartDestination().id) {
                        inclusive = false
                    }
                    launchSingleTop = true
                }
            }
            `$composer`.updateRememberedValue(onResultValue)
        }
        val onNavigateToResult: (String) -> Unit = onResultValue as (String) -> Unit
        `$composer`.endReplaceGroup()
        UploadScreen(
            onBack,
            onNavigateToResult,
            backStackEntry.arguments?.getBoolean("camera") == true,
            null,
            null,
            `$composer`,
            0,
            24
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
