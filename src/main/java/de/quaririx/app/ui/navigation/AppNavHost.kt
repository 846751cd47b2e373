/*
 * Builds the app's navigation graph, which starts at Login, and layers global overlays and dialogs
 * above it. Targets arrive from buses (PushNavBus, Einladung, EintrittBus, AusweisBus) and from
 * the parameters (pendingPushConsent, forceLogin). Effects turn each target into a
 * navController.navigate call and then consume it. Main and every tab route render their own
 * MainShell, which holds MainScreen plus the onboarding, age-gate and notice hosts. Some steps
 * must wait for others: push targets wait until Main is on the back stack, and invitation targets
 * wait until the age gate reports Done. derzugAufbau is the one state held above the graph:
 * HostStreamRoute gets the holder, and MainScreen reads and resets it.
 */
package de.quaririx.app.ui.navigation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import de.quaririx.app.einladung.Einladung
import de.quaririx.app.newsletter.NewsletterHinweisHost
import de.quaririx.app.notifications.GlobalBattleInvitePrompt
import de.quaririx.app.trax.TraxMiniAnker
import de.quaririx.app.trax.TraxMiniLeiste
import de.quaririx.app.trax.traxMiniErlaubt
import de.quaririx.app.ui.screens.ageverification.AusweisBus
import de.quaririx.app.ui.screens.auth.AgeGate
import de.quaririx.app.ui.screens.auth.AgeGateState
import de.quaririx.app.ui.screens.auth.AgeGateViewModel
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.auth.GuestLoginScreen
import de.quaririx.app.ui.screens.call.CallManager
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.onboarding.StartAnleitung
import de.quaririx.app.ui.screens.onboarding.StartAnleitungHost
import de.quaririx.app.ui.screens.profiltyp.HinweisSperre
import de.quaririx.app.ui.screens.profiltyp.PlatinHinweisHost
import de.quaririx.app.ui.screens.quest.QuestCreatorScreen
import de.quaririx.app.ui.screens.watch.LiveWischUebergang
import de.quaririx.app.ui.share.TeilenSheetHost
import java.net.URLEncoder

/**
 * navController and authViewModel default to instances created here, so every route shares the
 * same controller and auth view model. pendingDeepLink becomes the default start tab of MainShell,
 * and forceLogin is handed to ForceLoginRedirect together with its handled callback.
 */
@Composable
fun AppNavHost(
    windowSizeClass: WindowSizeClass,
    navController: NavHostController = rememberNavController(),
    authViewModel: AuthViewModel = hiltViewModel(),
    pendingPushConsent: Boolean = false,
    pendingDeepLink: String? = null,
    onDeepLinkConsumed: () -> Unit = {},
    callManager: CallManager? = null,
    onConsumeCallLink: () -> Unit = {},
    forceLogin: Boolean = false,
    onForceLoginHandled: () -> Unit = {}
) {
    // Überlebt Route-Wechsel zwischen den Tabs; wird im MainScreen gelesen und zurückgesetzt.
    val derzugAufbau = remember { mutableStateOf<String?>(null) }

    // A null value means no push target is waiting; any other value is a route string passed to
    // navigate as it stands.
    val pushNav by PushNavBus.pending.collectAsState()
    // Observed as state, so each navigation changes the key of the push effect below and makes it
    // run again.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Push-Ziel anspringen, sobald der NavHost einen Eintrag hat.
    LaunchedEffect(pushNav, backStackEntry) {
        // On the navigate call below, launchSingleTop is false only when the current route is the
        // DM pattern and the target is a DM with a different user. For example, with a chat open
        // for "a", a target for "b" pushes a new entry, while a target for "a", or any target from
        // another route, reuses the top entry.
        val ziel = pushNav ?: return@LaunchedEffect
        // Before the graph has a current entry, navigate would have nothing to attach to. The
        // effect is keyed on the back stack entry, so it runs again once the entry exists and the
        // pending target is still held.
        // A link that starts the app waits for Main as well (as PushRouteEffect does): the login
        // screen's session check goes on to Main with popUpTo(Login), which would drop the target.
        if (backStackEntry == null || runCatching { navController.getBackStackEntry(Route.Main.path) }.isFailure) return@LaunchedEffect
        // An open DM is reused only for its own partner: its view model keeps the first username.
        navController.navigate(ziel) { launchSingleTop = backStackEntry?.destination?.route != Route.DMChat.PATTERN || ziel == Route.DMChat(backStackEntry?.arguments?.getString("username").orEmpty()).path }
        // Consumption comes only after a real navigate, so every early return above leaves the
        // target pending for the next run of the effect.
        PushNavBus.consume()
    }

    // Sitzung abgelaufen (MainActivity.watchSessionExpiry): zur Anmeldung, der Stapel wird geleert.
    LaunchedEffect(forceLogin) { ForceLoginRedirect(forceLogin, navController, onForceLoginHandled)(this) }

    // Keyed on the flag, so it runs once per change; a change to false does nothing.
    LaunchedEffect(pendingPushConsent) {
        if (pendingPushConsent) {
            // launchSingleTop keeps a second Consent entry from stacking when Consent is already
            // on top.
            navController.navigate(Route.Consent.path) { launchSingleTop = true }
            // The caller is told the deep link was used, whether or not Consent was already
            // showing.
            onDeepLinkConsumed()
        }
    }

    // Mini-Leiste nur auf erlaubten Routen; meldet die Navigation eine obere Kante,
    // muss auch die innere Route sie erlauben.
    val routeOben = backStackEntry?.destination?.route
    // The inner route is only consulted when a navigation top edge is reported (see traxMiniDarf
    // below).
    val innenRoute = TraxMiniAnker.innenRoute.value
    // A non-null top-edge position is what counts as a navigation bar being present.
    val anzeigeWirklichVorhanden = TraxMiniAnker.navObenPx.value != null
    // Worked cases: outer route allowed and no top edge gives true; outer allowed, top edge set
    // and inner route not allowed gives false; outer route not allowed gives false whatever the
    // inner route is.
    val traxMiniDarf = traxMiniErlaubt(routeOben) &&
        (!anzeigeWirklichVorhanden ||
            innenRoute == null ||
            traxMiniErlaubt(innenRoute))

    // Local composable shared by Main and the tab routes. Main uses the default start tab (the
    // pending deep link), and each tab route passes its own path, so each back stack entry gets
    // its own MainScreen instance.
    @Composable
    fun MainShell(startTab: String? = pendingDeepLink) {
        // Children drawn later sit above MainScreen, so the onboarding host, notice hosts and
        // AgeGate overlay it.
        Box(Modifier.fillMaxSize()) {
            // Positional arguments, in order: a callback that goes to Login and removes Main, the
            // start tab, the held derzugAufbau value and its reset, then callbacks for watch, DM,
            // public profile, galaxy dashboard, stream setup, civ home and agency.
            MainScreen(
                windowSizeClass,
                {
                    // Popping Main inclusively means Back from Login cannot return to the shell.
                    navController.navigate(Route.Login.path) {
                        popUpTo(Route.Main.path) { inclusive = true }
                    }
                },
                startTab,
                derzugAufbau.value,
                { derzugAufbau.value = null },
                { roomUsername: String -> navController.navigate("watch/$roomUsername") },
                { username: String ->
                    if (username.isNotBlank()) navController.navigate("dm-chat/$username")
                },
                { username: String ->
                    if (username.isNotBlank()) navController.navigate(Route.PublicProfile(username).path)
                },
                { navController.navigate(Route.GalaxyDashboard.path) },
                { navController.navigate(Route.StreamSetup.path) },
                { civId: String ->
                    if (civId.isBlank()) {
                        // A blank civId falls back to the dashboard. Otherwise the id is placed in
                        // the path as it stands, so "abc" becomes "civ-home/abc".
                        navController.navigate(Route.GalaxyDashboard.path)
                    } else {
                        navController.navigate("civ-home/$civId")
                    }
                },
                { navController.navigate(Route.Agency.path) },
            )
            StartAnleitungHost()

            // hiltViewModel inside a NavHost destination is scoped to that back stack entry, so
            // each MainShell route gets its own AgeGateViewModel.
            val ageGateViewModel: AgeGateViewModel = hiltViewModel()
            val ageGateState by ageGateViewModel.state.collectAsState()
            // Only Done counts as finished; every other AgeGateState keeps the gate open and
            // blocks the invitation and platinum notice below.
            val ageGateFertig = ageGateState == AgeGateState.Done
            val ageGateOffen = !ageGateFertig
            val einladungZiel by Einladung.ziel.collectAsState()
            // Einladungsziel erst öffnen, wenn die Altersabfrage erledigt ist.
            LaunchedEffect(einladungZiel, ageGateOffen) {
                // ageGateOffen is a key, so when the gate closes the effect runs again and opens
                // any target that arrived meanwhile.
                if (ageGateOffen) return@LaunchedEffect
                val ziel = einladungZiel ?: return@LaunchedEffect
                navController.navigate(ziel.route) { launchSingleTop = true }
                // Marked done only after navigating, so an invitation that arrives while the gate
                // is open stays pending.
                Einladung.erledigt()
            }

            // The second argument is true while the start guide is open.
            NewsletterHinweisHost(TraxMiniAnker.innenRoute.value, StartAnleitung.offen != null)
            // Example: gate Done, no guide open and no newsletter lock gives false; any one of the
            // three alone gives true.
            val platinGesperrt = StartAnleitung.offen != null || !ageGateFertig || HinweisSperre.newsletter
            // orEmpty hands the host an empty route string when no inner route is known.
            PlatinHinweisHost(TraxMiniAnker.innenRoute.value.orEmpty(), platinGesperrt, {
                navController.navigate(Route.PremiumLive.path)
            })
            // The age gate's exit callback leaves the same way as the shell's first callback: to
            // Login, with Main removed.
            AgeGate({
                navController.navigate(Route.Login.path) {
                    popUpTo(Route.Main.path) { inclusive = true }
                }
            })
        }
    }

    // Outer box so the mini bar below can be drawn as a layer above whatever the NavHost shows.
    Box(Modifier.fillMaxSize()) {
    // Every launch begins on Login; Main is only reached through navigation from there.
    NavHost(navController = navController, startDestination = Route.Login.path) {
        // Login, Register and Guest all get the authViewModel from AppNavHost, so they share one
        // instance instead of each entry creating its own.
        composable(Route.Login.path) { LoginRoute(navController, authViewModel) }
        composable(Route.Register.path) { RegisterRoute(navController, authViewModel) }
        composable(Route.Guest.path) {
            // Guest login reaches Main through LoginRouteContent.navigateToMain, the same helper
            // the push effect's comment says the login flow uses.
            GuestLoginScreen(
                onNavigateToMain = { LoginRouteContent.navigateToMain(navController) },
                onNavigateBack = { navController.popBackStack() },
                viewModel = authViewModel,
            )
        }
        composable(Route.Consent.path) { ConsentRoute(navController) }

        composable(Route.Onboarding.path) {
            // Popping up to Login inclusive removes Login and everything above it, so Back from
            // Main does not reopen onboarding or login.
            OnboardingRoute(onFinished = {
                navController.navigate(Route.Main.path) {
                    popUpTo(Route.Login.path) { inclusive = true }
                    launchSingleTop = true
                }
            })
        }
        composable(Route.Recordings.path) {
            RecordingsRoute(onBack = { navController.popBackStack() })
        }
        // The encodedUrl argument is declared here but not passed to the route composable; only
        // onBack is.
        composable(
            route = "recording-player/{encodedUrl}",
            arguments = listOf(navArgument("encodedUrl") { type = NavType.StringType })
        ) {
            de.quaririx.app.ui.screens.recordings.RecordingPlayerRoute(
                onBack = { navController.popBackStack() }
            )
        }

        composable(
            route = "public-profile/{username}",
            arguments = listOf(navArgument("username") { type = NavType.StringType })
        ) {
            de.quaririx.app.ui.screens.profile.PublicProfileRoute(
                onBack = { navController.popBackStack() },
                onBlocked = {
                    navController.navigate(Route.Login.path) {
                        // A blocked account is sent to Login with popUpTo(0) inclusive, unlike the
                        // shell's exits, which pop only up to Main.
                        popUpTo(0) { inclusive = true }
                    }
                }
            )
        }

        // No start tab is passed, so the shell opens on pendingDeepLink.
        composable(Route.Main.path) {
            MainShell()
        }
        // The tab routes below differ only in the start tab handed to their shell.
        composable(Route.Feed.path) {
            MainShell(Route.Feed.path)
        }
        composable(Route.Community.path) {
            MainShell(Route.Community.path)
        }
        composable(Route.Chats.path) {
            MainShell(Route.Chats.path)
        }
        composable(Route.Profile.path) {
            MainShell(Route.Profile.path)
        }
        composable(Route.Wallet.path) {
            MainShell(Route.Wallet.path)
        }
        composable(Route.Stats.path) {
            MainShell(Route.Stats.path)
        }
        composable(Route.ClipRecorder.path) {
            MainShell(Route.ClipRecorder.path)
        }

        composable(Route.Globe.path) {
            de.quaririx.app.ui.globe.GlobeRoute(
                onBack = { navController.popBackStack() }
            )
        }

        composable(Route.Notifications.path) {
            de.quaririx.app.ui.screens.profile.NotificationsRoute(
                onBack = { navController.popBackStack() }
            )
        }

        composable(
            route = "web-page/{encodedUrl}",
            arguments = listOf(navArgument("encodedUrl") { type = NavType.StringType })
        ) {
            de.quaririx.app.ui.screens.web.WebPageRoute(
                onBack = { navController.popBackStack() }
            )
        }

        composable(Route.Search.path) {
            de.quaririx.app.ui.screens.search.SearchRoute(
                onBack = { navController.popBackStack() },
                onAccountBlocked = {
                    navController.navigate(Route.Login.path) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                onOpenProfile = { username ->
                    navController.navigate(Route.PublicProfile(username).path)
                }
            )
        }

        // Both query arguments have defaults, so a plain "upload" matches with camera false and
        // kiVideo null.
        composable(
            route = "upload?camera={camera}&kiVideo={kiVideo}",
            arguments = listOf(
                navArgument("camera") {
                    type = NavType.BoolType
                    defaultValue = false
                },
                navArgument("kiVideo") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                },
            ),
        ) {
            UploadRoute(onBack = { navController.popBackStack() })
        }

        // Selecting a user pushes the universe/{username} destination declared next.
        composable(Route.Universe.path) {
            de.quaririx.app.ui.universe.UniverseRoute(
                onBack = { navController.popBackStack() },
                onOpenUser = { username ->
                    navController.navigate("universe/$username")
                },
            )
        }
        composable(
            route = "universe/{username}",
            arguments = listOf(navArgument("username") { type = NavType.StringType })
        ) {
            de.quaririx.app.ui.universe.UniverseUserRoute(
                onBack = { navController.popBackStack() }
            )
        }

        // The push effect at the top reads this route's "username" argument to decide whether to
        // reuse the open chat.
        composable(
            route = "dm-chat/{username}",
            arguments = listOf(navArgument("username") { type = NavType.StringType })
        ) {
            // callManager may be null here, since AppNavHost defaults it to null.
            de.quaririx.app.ui.screens.chat.DmChatRoute(
                onBack = { navController.popBackStack() },
                callManager = callManager,
                onLivekitCall = onConsumeCallLink
            )
        }
        composable(Route.StreamSetup.path) {
            StreamSetupRoute(navController)
        }
        // Only the title is a path segment; category, rating and lobby fall back to "normal",
        // "FSK0" and an empty string. duettSofortLive builds this route without lobby, so the
        // empty default applies there.
        composable(
            route = "host-stream/{title}?category={category}&rating={rating}&lobby={lobby}",
            arguments = listOf(
                navArgument("title") { type = NavType.StringType },
                navArgument("category") {
                    type = NavType.StringType
                    defaultValue = "normal"
                },
                navArgument("rating") {
                    type = NavType.StringType
                    defaultValue = "FSK0"
                },
                navArgument("lobby") {
                    type = NavType.StringType
                    defaultValue = ""
                },
            )
        ) {
            // The holder itself is passed, not its value, so the stream route can write a value
            // that outlives the route and that MainShell later reads and clears.
            HostStreamRoute(navController, derzugAufbau)
        }
        // Beim Wischen von Live zu Live keine Übergangsanimation.
        composable(
            route = "watch/{roomId}",
            arguments = listOf(navArgument("roomId") { type = NavType.StringType }),
            enterTransition = {
                if ((initialState.destination.route == "watch/{roomId}") &&
                    LiveWischUebergang
                        .istWischWechsel(targetState.arguments?.getString("roomId"))
                ) {
                    // Returning null falls back to the NavHost's default transition.
                    EnterTransition.None
                } else {
                    null
                }
            },
            exitTransition = {
                if ((targetState.destination.route == "watch/{roomId}") &&
                    LiveWischUebergang
                        .istWischWechsel(targetState.arguments?.getString("roomId"))
                ) {
                    // None is used only on a swipe switch between two watch entries; otherwise
                    // null falls back to the default.
                    ExitTransition.None
                } else {
                    null
                }
            },
        ) {
            WatchRoute(navController)
        }

        // stream_feed with a room id and the bare stream_feed below are separate destinations.
        composable(
            route = "stream_feed/{roomId}",
            arguments = listOf(navArgument("roomId") { type = NavType.StringType }),
        ) {
            StreamFeedRoute(navController)
        }

        composable(
            route = "stream_feed",
        ) {
            // launchSingleTop stops repeated taps from stacking copies of the same live entry.
            de.quaririx.app.ui.screens.streamfeed.StreamFeedListRoute(
                onBack = { navController.popBackStack() },
                onOpenLive = { roomId -> navController.navigate("stream_feed/$roomId") { launchSingleTop = true } },
            )
        }

        composable(Route.Clips.path) {
            ClipsRoute(onBack = { navController.popBackStack() })
        }

        composable(Route.Trending.path) {
            TrendingRoute()
        }

        composable(Route.QuestCreator.path) {
            QuestCreatorScreen()
        }

        composable(Route.PremiumLive.path) {
            PremiumLiveRoute(onBack = { navController.popBackStack() })
        }

        composable(Route.SocialAgent.path) {
            SocialAgentRoute(onBack = { navController.popBackStack() })
        }

        composable(Route.Agency.path) {
            AgencyRoute(onBack = { navController.popBackStack() })
        }

        composable(Route.GamingWeek.path) {
            GamingWeekRoute(onBack = { navController.popBackStack() })
        }

        composable(Route.GalaxyDashboard.path) {
            GalaxyDashboardRoute(onBack = { navController.popBackStack() })
        }

        composable(Route.CivQuiz.path) {
            CivQuizRoute(onBack = { navController.popBackStack() })
        }

        composable(
            route = "civ-home/{civId}",
            arguments = listOf(navArgument("civId") { type = NavType.StringType }),
        ) {
            CivHomeRoute(onBack = { navController.popBackStack() })
        }

        composable(Route.Info.path) {
            de.quaririx.app.ui.screens.info.InfoRoute(onBack = { navController.popBackStack() })
        }

        // With no start query, the planner route receives "kalender".
        composable(
            route = "planer?start={start}",
            arguments = listOf(navArgument("start") {
                type = NavType.StringType
                defaultValue = "kalender"
            })
        ) {
            de.quaririx.app.ui.screens.planer.PlanerRoute(
                onBack = { navController.popBackStack() },
            )
        }

        // auftrag is optional and null when absent, so "ki-videos" alone matches.
        composable(
            route = "ki-videos?auftrag={auftrag}",
            arguments = listOf(navArgument("auftrag") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            }),
        ) {
            de.quaririx.app.ui.screens.kivideo.KiVideosRoute(
                onBack = { navController.popBackStack() },
            )
        }

        // Both ID-check routes leave a blocked account the same way as public profile and search.
        composable(Route.Ausweis.path) {
            de.quaririx.app.ui.screens.ageverification.AusweisRoute(
                onBack = { navController.popBackStack() },
                onAccountBlocked = {
                    navController.navigate(Route.Login.path) {
                        popUpTo(0) { inclusive = true }
                    }
                }
            )
        }

        composable(Route.AgeVerification.path) {
            de.quaririx.app.ui.screens.ageverification.AgeVerificationRoute(
                onBack = { navController.popBackStack() },
                onAccountBlocked = {
                    navController.navigate(Route.Login.path) {
                        popUpTo(0) { inclusive = true }
                    }
                }
            )
        }
    }

    // Mini-Leiste als Ebene über dem NavHost.
    TraxMiniLeiste(traxMiniDarf, anzeigeWirklichVorhanden)

    } // Ende der BOX (NavHost + TRAX-Mini-Leiste)

    // Holds the message of the dialog currently shown; null hides it, and a newer message replaces
    // an older one.
    val ausweisHinweis = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so the collection starts once and lasts as long as AppNavHost stays in
    // composition.
    LaunchedEffect(Unit) {
        AusweisBus.hinweis
            .collect { ausweisHinweis.value = it }
    }
    // Confirming clears the message and opens the ID route; dismissing or tapping outside only
    // clears it.
    ausweisHinweis.value?.let { text ->
        AlertDialog(
            onDismissRequest = { ausweisHinweis.value = null },
            confirmButton = {
                TextButton(onClick = {
                    ausweisHinweis.value = null
                    navController.navigate(Route.Ausweis.path)
                }) { Text("Ausweis") }
            },
            dismissButton = {
                TextButton(onClick = { ausweisHinweis.value = null }) { Text("Später") }
            },
            title = { Text("Hinweis") },
            text = { Text(text) },
        )
    }

    // Context read during composition, because collectors running inside LaunchedEffect cannot
    // read composition locals.
    val eintrittContext = LocalContext.current
    LaunchedEffect(Unit) {
        EintrittBus.ziel.collect(AppNavHostEintrittCollector(navController))
    }
    LaunchedEffect(Unit) {
        // Each new room id opens its watch route, and launchSingleTop keeps the top entry when it
        // already matches.
        EintrittBus.watchNeu.collect { navController.navigate("watch/$it") { launchSingleTop = true } }
    }
    LaunchedEffect(Unit) {
        EintrittBus.meldung.collect(AppNavHostMeldungCollector<String>(eintrittContext))
    }

    // Duett-Einladung: Kamera- und Mikrofonrechte sicherstellen, dann direkt live.
    val duettContext = LocalContext.current
    // Holds the duet title while the permission dialog is open, so the launcher result knows what
    // to start.
    val wartendesDuett = remember { mutableStateOf<String?>(null) }

    // Sets the stored stream preferences for the duet: no community or mode, public visibility,
    // mic not muted. apply writes to disk asynchronously. The navigate call then URL-encodes the
    // title, so a space becomes "+", e.g. "Duett mit x1" becomes "Duett+mit+x1".
    fun duettSofortLive(context: Context, controller: NavHostController, titel: String) {
        context.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE).edit()
            .remove("pending_community_id")
            .remove("pending_stream_mode")
            .putString("pending_stream_visibility", "public")
            .putBoolean("pending_stream_initial_mic_muted", false)
            .apply()
        Log.i("HostAnordnung", "Duett angenommen \u2192 sofort live ($titel)")
        controller.navigate(
            "host-stream/" + URLEncoder.encode(titel, "UTF-8") + "?category=normal&rating=FSK0"
        ) { launchSingleTop = true }
    }

    // The result map holds only the permissions that were requested, which are the ones found
    // missing.
    val rechteLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { ergebnis ->
        val titel = wartendesDuett.value ?: return@rememberLauncherForActivityResult
        // Cleared before acting, so a later result that was not started by a duet is ignored by
        // the null check above.
        wartendesDuett.value = null
        // Going live needs every requested permission; if any one is refused, the user lands on
        // stream setup instead.
        if (ergebnis.values.all { it }) {
            duettSofortLive(duettContext, navController, titel)
        } else {
            navController.navigate(Route.StreamSetup.path)
        }
    }

    TeilenSheetHost()

    // Every invitation kind other than "duet" just opens stream setup.
    GlobalBattleInvitePrompt { einladung ->
        if (einladung.art != "duet") {
            navController.navigate(Route.StreamSetup.path)
        } else {
            val titel = "Duett mit " + einladung.challenger
            // Only missing permissions are requested; if both are already granted, the duet goes
            // live at once with no dialog.
            val fehlend = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .filter { ContextCompat.checkSelfPermission(duettContext, it) != PackageManager.PERMISSION_GRANTED }
            if (fehlend.isEmpty()) {
                duettSofortLive(duettContext, navController, titel)
            } else {
                wartendesDuett.value = titel
                // The title is stored before launching, because the result arrives in the launcher
                // callback above.
                rechteLauncher.launch(fehlend.toTypedArray())
            }
        }
    }
}
