/*
 * Text button that sets the shared ausweisHinweis state to null and then opens the Ausweis route
 * as a single-top destination.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

@Composable
private fun AppNavHostAusweisButton(
    navController: NavHostController,
    ausweisHinweis: MutableState<String?>,
) {
    // Remembered per controller, so recompositions with the same controller reuse one lambda
    // instance.
    val onClick = remember(navController) {
        {
            ausweisHinweis.value = null
            navController.navigate(Route.Ausweis.path) { launchSingleTop = true }
        }
    }
    TextButton(onClick = onClick) { Text("Ausweis") }
}
