package de.quaririx.app.ui.screens.web

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.PushNavBus
import de.quaririx.app.ui.navigation.Route
import de.quaririx.app.ui.navigation.currentEntry
import de.quaririx.app.ui.screens.gaming.CivWarWebScreen

/**
 * Destination of `web-page/{encodedUrl}`: the page in the app's web view. Links to app screens go
 * through the push bus to the outer NavHost.
 */
@Composable
fun WebPageRoute(onBack: () -> Unit) {
    val url = Route.WebPage.decode(currentEntry().arguments?.getString("encodedUrl") ?: "")
    CivWarWebScreen(
        onBack = onBack,
        onGoLive = { PushNavBus.post(Route.StreamSetup.path) },
        onChooseCiv = { PushNavBus.post(Route.Universe.path) },
        onWatch = { PushNavBus.post(Route.Watch(it).path) },
        startUrl = url,
    )
}
