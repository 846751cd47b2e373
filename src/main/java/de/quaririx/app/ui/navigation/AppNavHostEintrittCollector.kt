/*
 * Flow collector that maps each emitted EintrittZiel to a route path and navigates there.
 * Single-top launch keeps a repeated target already on top from being pushed twice.
 */
package de.quaririx.app.ui.navigation

import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.eintritt.EintrittZiel
import kotlinx.coroutines.flow.FlowCollector

internal class AppNavHostEintrittCollector(private val navController: NavHostController) : FlowCollector<EintrittZiel> {
    override suspend fun emit(ziel: EintrittZiel) {
        val targetRoute = when (ziel) {
            EintrittZiel.LOGIN -> Route.Login.path
            // CREDITS opens the wallet route, not a route of its own.
            EintrittZiel.CREDITS -> Route.Wallet.path
            EintrittZiel.AUSWEIS -> Route.Ausweis.path
        }
        navController.navigate(targetRoute) { launchSingleTop = true }
    }
}
