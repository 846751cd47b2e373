package de.quaririx.app.ui.navigation

import android.app.Activity
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import de.quaririx.app.data.local.TokenStore

/**
 * Root of the app's navigation: owns the outer NavHostController and draws [AppNavHost]. A push
 * type handed in by MainActivity becomes a route ([PushTarget], else [LiteModeContract]) that goes
 * through [PushNavBus] once a session exists; it is reported handled either way.
 */
@Composable
fun AppNavigation(
    windowSizeClass: WindowSizeClass,
    tokenStore: TokenStore,
    pendingNavigationType: String?,
    onNavigationHandled: () -> Unit,
) {
    val navController = rememberNavController()
    val intent = (LocalContext.current as? Activity)?.intent
    LaunchedEffect(pendingNavigationType) {
        val typ = pendingNavigationType ?: return@LaunchedEffect
        if (tokenStore.isLoggedIn) {
            PushNavBus.post(
                PushTarget.outerRoute(intent) ?: LiteModeContract.resolveStartRoute(typ, intent).route
            )
        }
        onNavigationHandled()
    }
    CompositionLocalProvider(LocalAppNavController provides navController) {
        AppNavHost(
            windowSizeClass = windowSizeClass, navController = navController,
            callManager = (LocalContext.current as? de.quaririx.app.MainActivity)?.callManager,
        )
    }
}
