/*
 * Hosts the civilization quiz and turns its result into navigation: a null result only pops back,
 * while a chosen id goes to UniverseViewModel.chooseCivilization, which pops back on success or
 * shows a toast on failure.
 */
package de.quaririx.app.ui.navigation

import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import de.quaririx.app.ui.screens.universe.CivQuizScreen
import de.quaririx.app.ui.screens.universe.UniverseViewModel

internal class CivQuizDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val universeVm: UniverseViewModel = hiltViewModel()
        // Read during composition so that the error callback, which runs later, can still build
        // the toast.
        val context = LocalContext.current
        CivQuizScreen(
            onComplete = { civId ->
                if (civId == null) navController.popBackStack()
                else universeVm.chooseCivilization(
                    civId = civId,
                    onSuccess = { navController.popBackStack() },
                    onError = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                )
            },
            onBack = { navController.popBackStack() }
        )
    }
}
