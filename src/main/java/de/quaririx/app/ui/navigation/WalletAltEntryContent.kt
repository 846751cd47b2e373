/*
 * Supplies content for a second wallet route with the wallet screen. Its profile action navigates
 * to the profile route, and its premium action pushes the premium live route.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.wallet.WalletScreen

/** Wallet (zweite Route): Top-Icon führt zu Profil; Premium Live. */
internal class WalletAltEntryContent(
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        WalletScreen(
            onNavigateToProfile = {
                navController.navigate(Route.Profile.path) {
                    // Skips pushing another profile copy when one is already on top of the back
                    // stack.
                    launchSingleTop = true
                    // Brings back state saved earlier for the profile destination, if any.
                    restoreState = true
                }
            },
            onNavigateToPremiumLive = {
                navController.navigate(Route.PremiumLive.path)
            },
        )
    }
}
