/*
 * Binds the wallet route to the wallet screen. The top icon opens profile as single-top with state
 * restore, and premium live is pushed as a plain navigation.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.wallet.WalletScreen

/** Wallet: Top-Icon → Profil; Premium Live. */
internal class WalletEntryContent(
    private val navController: NavController,
) {
    /**
     * Scope and entry go unused, so nothing from the route reaches the screen.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        WalletScreen(
            onNavigateToProfile = {
                navController.navigate(Route.Profile.path) {
                    // Reuses the profile destination when it is already on top instead of stacking
                    // a duplicate.
                    launchSingleTop = true
                    restoreState = true
                }
            },
            onNavigateToPremiumLive = {
                navController.navigate(Route.PremiumLive.path)
            },
        )
    }
}
