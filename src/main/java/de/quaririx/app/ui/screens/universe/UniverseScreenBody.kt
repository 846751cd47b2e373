/*
 * Builds the universe screen as one full-size lazy list whose items come in a fixed order: header,
 * settings (own universe only), the join/watch/stream action, the tab bar, and the selected tab's
 * content. The caller owns every piece of state and passes it in as State or MutableState holders,
 * so each item reads or sets those holders directly instead of returning results.
 */
package de.quaririx.app.ui.screens.universe

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import java.time.LocalDate

// ═══════════════════════════════════════════════════════════════════════════════
// ── Main Universe Screen ────────────────────────────────────────────────────
// ═══════════════════════════════════════════════════════════════════════════════
@Composable
internal fun BoxScope.UniverseScreenBody(
    accentColor: Color,
    onBack: () -> Unit,
    isOwnUniverse: Boolean,
    onNavigateToGalaxy: () -> Unit,
    state: State<UniverseUiState>,
    civState: State<CivilizationState>,
    username: String,
    viewModel: UniverseViewModel,
    onUniverseJoined: (String) -> Unit,
    onNavigateToStreamSetup: () -> Unit,
    onNavigateToWatch: (String) -> Unit,
    onNavigateToCommunity: (String) -> Unit,
    context: Context,
    showSettings: MutableState<Boolean>,
    civToast: MutableState<String?>,
    showFactionPicker: MutableState<Boolean>,
    selectedTab: MutableIntState,
    showCreateEvent: MutableState<Boolean>,
    evtDate: MutableState<LocalDate?>,
    showCreateAnnouncement: MutableState<Boolean>,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        // The state holders are read inside the items, so the content only needs rebuilding when these inputs change
        content = remember<LazyListScope.() -> Unit>(accentColor, onBack, isOwnUniverse, onNavigateToGalaxy, state, civState, username, viewModel, onUniverseJoined, onNavigateToStreamSetup, onNavigateToWatch, onNavigateToCommunity, context) {{
        item {
            // Builds a UniverseScreenItem from the header inputs, including the showSettings
            // holder, and calls its Content inside that object's scope.
            with(UniverseScreenItem(accentColor, onBack, isOwnUniverse, onNavigateToGalaxy, showSettings, state)) { Content() }
        }

        // isOwnUniverse is one of the remember keys, so when it changes the list content is
        // rebuilt and this item is added or dropped.
        if (isOwnUniverse) {
            item {
                UniverseSettingsItem(civState, civToast, showFactionPicker)
            }
        }

        // ── Beitreten / Watch / Stream Button ──
        item {
            // This overload is chosen by named arguments and also receives the view model and
            // username.
            UniverseScreenItem(
                isOwnUniverse = isOwnUniverse, viewModel = viewModel, username = username, accentColor = accentColor,
                onUniverseJoined = onUniverseJoined, onNavigateToStreamSetup = onNavigateToStreamSetup,
                onNavigateToWatch = onNavigateToWatch, state = state,
            )
        }

        // ── TAB BAR ──
        item {
            // This overload receives the selectedTab holder itself, while the next item receives
            // only its current int value.
            UniverseTabContent(selectedTab, accentColor).invoke(this)
        }

        item {
            // Reading selectedTab, state and civState here means only this item recomposes when
            // they change; the last three lambdas just set the create-event flag, the chosen event
            // date and the create-announcement flag.
            UniverseTabContent(selectedTab.intValue, state.value, civState.value, isOwnUniverse, accentColor, username, viewModel,
                onNavigateToStreamSetup, onNavigateToWatch, onNavigateToCommunity, context,
                { showCreateEvent.value = true }, { evtDate.value = it }, { showCreateAnnouncement.value = true })
        }

    }}
    )
}
