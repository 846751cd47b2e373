/*
 * Renders the home screen for one civilization, taking its id from the back-stack entry's
 * arguments and its current state from a Hilt-provided UniverseViewModel. Choosing a civilization
 * is handed to the view model, which pops back on success or shows a short toast with the error
 * text.
 */
package de.quaririx.app.ui.navigation

import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import de.quaririx.app.ui.screens.universe.CivHomeScreen
import de.quaririx.app.ui.screens.universe.UniverseViewModel

internal class CivHomeDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Without a civId argument the composable returns before drawing anything, so the
        // destination stays blank.
        val id = entry.arguments?.getString("civId") ?: return
        val universeVm: UniverseViewModel = hiltViewModel()
        val civState by universeVm.civState.collectAsState()
        val context = LocalContext.current
        CivHomeScreen(
            id,
            { navController.popBackStack() },
            currentCivilization = civState.currentCivilization,
            onChooseCivilization = { civId ->
                universeVm.chooseCivilization(
                    civId = civId,
                    onSuccess = { navController.popBackStack() },
                    onError = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                )
            }
        )
    }
}
