/*
 * Shows the community tab either as a selection layer or as the live community screen, switched by
 * one saved boolean. CommunityFokus is a shared object. A slot choice writes it through setzen,
 * and its spaehen result together with the auftrag flow decides whether live mode opens, both on
 * entry and on each new auftrag. In live mode, back calls zurZentrale on the view model and
 * returns to selection, while the studio and universe actions navigate with launchSingleTop.
 */
package de.quaririx.app.ui.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import de.quaririx.app.ui.screens.community.LiteCommunityScreen
import de.quaririx.app.ui.screens.community.LiteCommunityViewModel
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumScreen
import de.quaririx.app.ui.screens.universe.UniversumStart
import de.quaririx.app.ui.screens.watch.live.CommunityFokus

import kotlin.Unit

internal class CommunityTabContent(
    private val navController: NavController,
    private val onNavigateToGlobe: () -> Unit,
    private val onNavigateToWatch: (String) -> Unit,
    private val onNavigateToStreamSetup: () -> Unit,
    private val onNavigateToChat: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Der Live-Fokus ist ein Objekt und bleibt ueber die Navigation erhalten.
        // `hasOwnFokus` entscheidet zwischen Auswahl-Layer und Live-Modus.
        val fokus: CommunityFokus = CommunityFokus
        // Seeded from whether a focus already exists, and saved so the mode survives recreation.
        val hasOwnFokus: MutableState<Boolean> =
            rememberSaveable { mutableStateOf(fokus.spaehen() != null) }
        // Collected as state so a new auftrag value recomposes and restarts the effect keyed on
        // it.
        val auftrag: State<Long> = fokus.auftrag.collectAsState()
        // Ein vorhandener Fokus oder ein neuer Auftrag oeffnet den Live-Modus.
        LaunchedEffect(Unit) {
            // Runs once on entering composition, so a restored false is overridden when a focus
            // now exists.
            if (fokus.spaehen() != null) {
                hasOwnFokus.value = true
            }
        }
        LaunchedEffect(auftrag.value) {
            // An auftrag of 0 is skipped and never opens live mode, even when a focus exists. Any
            // other value opens it if spaehen is non-null.
            if (auftrag.value != 0L && fokus.spaehen() != null) {
                hasOwnFokus.value = true
            }
        }
        // Community-ViewModel auf dem Scope des aktuellen ViewModelStoreOwners.
        val viewModel: LiteCommunityViewModel = hiltViewModel()
        // Enabled only in live mode; in selection mode, back passes to other handlers.
        BackHandler(hasOwnFokus.value) {
            // The view model is reset before the mode flips back to the selection layer.
            viewModel.zurZentrale()
            hasOwnFokus.value = false
        }
        if (!hasOwnFokus.value) {
            // Auswahl-Layer: eine Wahl setzt den Fokus und schaltet in den Live-Modus.
            CommunitiesTiefraumScreen(
                { slot: Int, id: Int? ->
                    fokus.setzen(slot, id)
                    hasOwnFokus.value = true
                },
                { slot: Int ->
                    fokus.setzen(slot, null)
                    // This callback stores the slot with a null id; both callbacks switch to live
                    // mode.
                    hasOwnFokus.value = true
                }
            )
        } else {
            // launchSingleTop keeps a second studio entry off the stack when that route is already
            // on top.
            val onStudio: () -> Unit = {
                navController.navigate(Route.CommunityStudio.path) { launchSingleTop = true }
            }
            LiteCommunityScreen(
                onStudio, onNavigateToGlobe, onNavigateToWatch, onNavigateToStreamSetup,
                onNavigateToChat,
                {
                    // Universum mit Reiter 1 oeffnen.
                    UniversumStart.reiterSetzen(1)
                    // The tab index is stored before navigating, so it is in place when the
                    // universe route opens.
                    navController.navigate(Route.Universe.path) { launchSingleTop = true }
                },
                viewModel
            )
        }
    }
}
