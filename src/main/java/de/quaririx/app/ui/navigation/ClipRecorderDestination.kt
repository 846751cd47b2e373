package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.watch.ClipRecorderScreen
import de.quaririx.app.ui.viewmodel.RecordingViewModel

/**
 * Content for the clip recorder route. Closing the recorder goes through NavLambda id 16.
 */
internal class ClipRecorderDestination(
    private val navController: NavController,
    private val recordingViewModel: RecordingViewModel,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        flags: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(235363948, flags, -1, "de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:822)")
        }
        composer.startReplaceGroup(-661740082)
        val changedNavController = composer.changedInstance(navController)
        val controller = navController
        var value = composer.rememberedValue()
        if (changedNavController || value == Composer.Empty) {
            // Id 16 maps to ClipRecorderDestination.popBackStack.
            value = NavLambda(controller, 16)
            composer.updateRememberedValue(value)
        }
        composer.endReplaceGroup()
        // The view model comes from the constructor, not from the back stack entry, so every
        // invocation receives the same instance.
        ClipRecorderScreen((value as () -> Unit), null, recordingViewModel, null, composer, 0, 10)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        fun popBackStack(navController: NavController) {
            // The result is ignored. If nothing can be popped, no fallback route is opened.
            navController.popBackStack()
        }
    }
}
