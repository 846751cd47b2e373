/*
 * Callable object that sets the shared ausweisHinweis state to null and navigates to the Ausweis
 * route single-top, the same steps as the Ausweis button's click.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

private class OpenAusweis(
    private val navController: NavHostController,
    private val ausweisHinweis: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        ausweisHinweis.value = null
        navController.navigate(Route.Ausweis.path) { launchSingleTop = true }
    }
}
