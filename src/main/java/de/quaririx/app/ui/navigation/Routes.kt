/*
 * Each wrapper builds a destination object, most with a NavHostController, and most then invoke it
 * with their AnimatedContentScope receiver and the current back-stack entry. That entry is read
 * from LocalViewModelStoreOwner and cast, so the wrappers work only inside a NavHost destination.
 * Wrappers without a controller parameter read LocalAppNavController, which must be provided above
 * them or the read throws. RouteScope lets a caller with no scope reach these by wrapping the
 * content in an AnimatedContent keyed on the current entry.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.gaming.GamingWeekScreen
import de.quaririx.app.ui.screens.trending.TrendingScreen

/*
 * The route wrappers that AppNavHost calls. Each one draws its destination class (the
 * *Destination / *RouteContent classes beside this file) for the back-stack entry that is showing.
 */

/** The app's outer NavHostController, provided by [AppNavigation] for the route wrappers. */
val LocalAppNavController = staticCompositionLocalOf<NavHostController> {
    // Thrown on the first read without a provider; being static, a change of the provided
    // controller recomposes the provider's whole content rather than only its readers.
    error("LocalAppNavController: no NavHost around this route")
}

/** Inside a NavHost destination the view-model store owner is the destination's back-stack entry. */
@Composable
internal fun currentEntry(): NavBackStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry

/**
 * For the wrappers that AppNavHost calls by their package name, which can't take the destination's
 * AnimatedContentScope as receiver: a single-state AnimatedContent gives the destination its scope.
 */
@Composable
internal fun RouteScope(content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    // The target is the current entry, so while this destination is shown the AnimatedContent has
    // a single state and only serves to hand content an AnimatedContentScope.
    AnimatedContent(targetState = currentEntry(), label = "route") { entry -> content(entry) }
}

/**
 * A new LoginRouteContent is built on every recomposition; it holds nothing but the controller and
 * the view model.
 */
@Composable
fun AnimatedContentScope.LoginRoute(navController: NavHostController, authViewModel: AuthViewModel) =
    LoginRouteContent(navController, authViewModel)(this, currentEntry())

@Composable
fun AnimatedContentScope.RegisterRoute(navController: NavHostController, authViewModel: AuthViewModel) =
    RegisterRouteContent(navController, authViewModel)(this, currentEntry())

/**
 * Unlike the other wrappers, Content is called inside with() on the ConsentComposable and takes
 * only the entry.
 */
@Composable
fun AnimatedContentScope.ConsentRoute(navController: NavHostController) =
    with(ConsentComposable(navController)) { Content(currentEntry()) }

@Composable
fun AnimatedContentScope.OnboardingRoute(onFinished: () -> Unit) =
    OnboardingRouteContent(LocalAppNavController.current)(this, currentEntry())

@Composable
fun AnimatedContentScope.RecordingsRoute(onBack: () -> Unit) =
    RecordingsDestination(LocalAppNavController.current)(this, currentEntry())

/**
 * Calling invoke explicitly is the same call as the operator form used by the other wrappers.
 */
@Composable
fun AnimatedContentScope.UploadRoute(onBack: () -> Unit) =
    UploadDestination(LocalAppNavController.current).invoke(this, currentEntry())

@Composable
fun StreamSetupRoute(navController: NavHostController) = LiveFreigabeTorDestination(navController)

@Composable
fun AnimatedContentScope.HostStreamRoute(navController: NavHostController, mainOneShotNotice: MutableState<String?>) =
    HostStreamDestination(navController, mainOneShotNotice)(this, currentEntry())

@Composable
fun AnimatedContentScope.WatchRoute(navController: NavHostController) =
    EintrittRouteContent(navController)(this, currentEntry())

@Composable
fun AnimatedContentScope.StreamFeedRoute(navController: NavHostController) =
    AppNavHostStreamFeedRoomContent(navController)(this, currentEntry())

@Composable
fun AnimatedContentScope.ClipsRoute(onBack: () -> Unit) =
    ClipsFeedDestination(LocalAppNavController.current)(this, currentEntry())

/**
 * TrendingScreen is called directly, with no destination class or entry; the chosen id becomes a
 * Route.Watch path on the outer controller.
 */
@Composable
fun TrendingRoute() = LocalAppNavController.current.let { nav -> TrendingScreen(onNavigateToWatch = { nav.navigate(Route.Watch(it).path) }) }

@Composable
fun AnimatedContentScope.PremiumLiveRoute(onBack: () -> Unit) =
    PremiumLiveDestination(LocalAppNavController.current)(this, currentEntry())

@Composable
fun AnimatedContentScope.SocialAgentRoute(onBack: () -> Unit) =
    SocialAgentDestination(LocalAppNavController.current)(this, currentEntry())

/**
 * AgencyRoute draws GalaxyWebDestination, so the agency route shares that destination class.
 */
@Composable
fun AnimatedContentScope.AgencyRoute(onBack: () -> Unit) =
    GalaxyWebDestination(LocalAppNavController.current)(this, currentEntry())

/**
 * Like TrendingRoute this needs no scope or entry; back does whatever the caller passes.
 */
@Composable
fun GamingWeekRoute(onBack: () -> Unit) = GamingWeekScreen(onBack = onBack)

@Composable
fun AnimatedContentScope.GalaxyDashboardRoute(onBack: () -> Unit) =
    GalaxyDashboardDestination(LocalAppNavController.current)(this, currentEntry())

@Composable
fun AnimatedContentScope.CivQuizRoute(onBack: () -> Unit) =
    CivQuizDestination(LocalAppNavController.current)(this, currentEntry())

@Composable
fun AnimatedContentScope.CivHomeRoute(onBack: () -> Unit) =
    CivHomeDestination(LocalAppNavController.current)(this, currentEntry())
