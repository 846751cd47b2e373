/*
 * Shows the globe explorer over the community list of a Hilt-provided CommunityViewModel. Picking
 * a community records it in that view model and then leaves the screen, and back just leaves.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.community.CommunityViewModel
import de.quaririx.app.ui.screens.community.GlobeExplorerScreen

@Composable
fun AppNavHostGlobeExplorer(
    navController: NavHostController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // hiltViewModel() with no arguments uses the nearest ViewModelStoreOwner, which inside a
    // NavHost destination is this back stack entry.
    val communityViewModel: CommunityViewModel = hiltViewModel()
    // Reading state through the delegate makes this composable recompose whenever the view model's
    // state flow emits a new value.
    val state by communityViewModel.state.collectAsState()
    // selectCommunity runs before popBackStack, so the choice is already stored in the view model
    // when the previous destination comes back.
    GlobeExplorerScreen(
        communities = state.communities,
        onSelect = { community ->
            communityViewModel.selectCommunity(community)
            navController.popBackStack()
        },
        onBack = { navController.popBackStack() },
    )
}
