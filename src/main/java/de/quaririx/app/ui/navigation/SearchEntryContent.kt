/*
 * Supplies the search destination's content. The search screen's back action pops the back stack,
 * and username taps are forwarded to the profile and watch callbacks given at construction.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.search.SearchScreen

/** Suche: Zurück, Profil und Watch öffnen. */
internal class SearchEntryContent(
    private val navController: NavController,
    private val onNavigateToProfile: (String) -> Unit,
    private val onNavigateToWatch: (String) -> Unit,
) {
    /**
     * Scope and entry are not read, so no route argument or animation scope reaches the screen.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SearchScreen(
            onBack = { navController.popBackStack() },
            onNavigateToProfile = { username -> onNavigateToProfile(username) },
            onNavigateToWatch = { username -> onNavigateToWatch(username) },
        )
    }
}
