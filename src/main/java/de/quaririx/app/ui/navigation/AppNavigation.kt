package de.quaririx.app.ui.navigation

import android.app.Activity
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import de.quaririx.app.data.local.TokenStore

/**
 * Root of the app's navigation: owns the outer NavHostController and draws [AppNavHost]. A push
 * type (or a link) handed in by MainActivity becomes a route ([PushTarget], for a link's URL
 * [PushTarget.fromUrl], else [LiteModeContract]) that goes through [PushNavBus] once a session
 * exists; it is reported handled either way.
 */
@Composable
fun AppNavigation(
    windowSizeClass: WindowSizeClass,
    tokenStore: TokenStore,
    pendingNavigationType: String?,
    onNavigationHandled: () -> Unit,
    forceLogin: Boolean = false,
    onForceLoginHandled: () -> Unit = {},
) {
    val navController = rememberNavController()
    val intent = (LocalContext.current as? Activity)?.intent
    // A consent push opens the consent screen (AppNavHost's pendingPushConsent) once the signed-in
    // shell shows (the start's session check would pop it off above the login screen), and only
    // until the consent screen has opened.
    var consentOffen by remember { mutableStateOf(false) }
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    LaunchedEffect(route) { if (route == Route.Consent.path) consentOffen = false }
    LaunchedEffect(pendingNavigationType) {
        val typ = pendingNavigationType ?: return@LaunchedEffect
        if (typ == CONSENT_PUSH) consentOffen = tokenStore.isLoggedIn
        if (tokenStore.isLoggedIn && typ != CONSENT_PUSH) {
            PushNavBus.post(
                PushTarget.outerRoute(intent) ?: PushTarget.fromUrl(intent?.dataString)
                    ?: LiteModeContract.resolveStartRoute(typ, intent).route
            )
        }
        onNavigationHandled()
    }
    CompositionLocalProvider(LocalAppNavController provides navController) {
        AppNavHost(
            windowSizeClass = windowSizeClass,
            navController = navController,
            pendingPushConsent = consentOffen && route == Route.Main.path,
            callManager = (LocalContext.current as? de.quaririx.app.MainActivity)?.callManager,
            forceLogin = forceLogin,
            onForceLoginHandled = onForceLoginHandled,
        )
    }
}

/** The push type that asks a signed-in user for their consent again. */
private const val CONSENT_PUSH = "consent"
