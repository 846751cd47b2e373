/*
 * Adapts the profile screen to a navigation destination. Invoking it renders ProfileScreen and
 * wires each screen action to one of two things: a navigate call on the held NavController with a
 * fixed Route path, or one of the callbacks passed to the constructor.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.profile.ProfileScreen

/**
 * The caller supplies logout, stream setup, agency and chat, so it decides what those actions do;
 * chat receives a conversation id from the screen.
 */
class ProfileTabContent(private val onLogout: () -> Unit, private val navController: NavController, private val onNavigateToStreamSetup: () -> Unit, private val onNavigateToAgency: () -> Unit, private val onNavigateToChat: (convId: String) -> Unit) {
	@Composable
	operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
		// Arguments are positional and most are () -> Unit, so a reordering still compiles but
		// sends buttons to the wrong routes.
		ProfileScreen(
			onLogout,
			{ navController.navigate(Route.Universe.path) },
			{ navController.navigate(Route.Search.path) },
			{ navController.navigate(Route.Recordings.path) },
			{ navController.navigate(Route.Stats.path) },
			{ navController.navigate(Route.WaveStream.path) },
			{ navController.navigate(Route.WaveLab.path) },
			{ navController.navigate(Route.ParentalControls.path) },
			{ navController.navigate(Route.Info.path) },
			{ navController.navigate(Route.Clips.path) },
			{ navController.navigate(Route.Upload.path) },
			onNavigateToStreamSetup,
			{ navController.navigate(Route.SocialAgent.path) },
			{ navController.navigate(Route.Trending.path) },
			{ navController.navigate(Route.QuestCreator.path) },
			{ navController.navigate(Route.GamingWeek.path) },
			{ navController.navigate(Route.PremiumLive.path) },
			onNavigateToAgency,
			onNavigateToChat,
			{ navController.navigate(Route.Wallet.path) }
		)
	}
}
