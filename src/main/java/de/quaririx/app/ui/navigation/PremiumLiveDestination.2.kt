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
import de.quaririx.app.ui.screens.premium.PremiumLiveScreen

/**
 * Content for the premium live route. Only the back action is wired; the screen's other parameters
 * receive false or null.
 */
internal class PremiumLiveDestination(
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
                -1219039022,
                `$changed`,
                -1,
                "de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:1002)"
            )
        }
        // The replace group must enclose both the remembered read and write, so the slot belongs
        // to this lambda.
        `$composer`.startReplaceGroup(-661429874)
        val onBackChanged = `$composer`.changedInstance(this.navController)
        var onBackValue = `$composer`.rememberedValue()
        // Reuse the remembered back lambda unless navController is a different instance, which
        // keeps PremiumLiveScreen's argument stable.
        if (onBackChanged || onBackValue === Composer.Empty) {
            onBackValue = {
                navController.popBackStack()
                Unit
            }
            `$composer`.updateRememberedValue(onBackValue)
        }
        val onBack: () -> Unit = onBackValue as () -> Unit
        `$composer`.endReplaceGroup()
        PremiumLiveScreen(
            false,
            null,
            onBack,
            null,
            null,
            `$composer`,
            0,
            27
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
