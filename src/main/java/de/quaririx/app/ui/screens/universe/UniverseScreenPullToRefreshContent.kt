/*
 * Wraps the universe screen body in the app's WBBackground and forwards every argument to
 * UniverseScreenBody unchanged. It holds no state of its own. The MutableState and MutableIntState
 * holders come from the caller, so any writes made through them update the caller's state
 * directly.
 */
package de.quaririx.app.ui.screens.universe

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import de.quaririx.app.ui.components.WBBackground
import java.time.LocalDate

/**
 * Declared as a BoxScope extension, so it can only be called from inside a Box content lambda.
 */
@Composable
internal fun BoxScope.UniverseScreenPullToRefreshContent(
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
    showCreateAnnouncement: MutableState<Boolean>
) {
    WBBackground {
        // Arguments are passed by name, which keeps parameters of the same type, such as the
        // several lambdas and Boolean states, from being swapped by accident.
        UniverseScreenBody(
            accentColor = accentColor,
            onBack = onBack,
            isOwnUniverse = isOwnUniverse,
            onNavigateToGalaxy = onNavigateToGalaxy,
            state = state,
            civState = civState,
            username = username,
            viewModel = viewModel,
            onUniverseJoined = onUniverseJoined,
            onNavigateToStreamSetup = onNavigateToStreamSetup,
            onNavigateToWatch = onNavigateToWatch,
            onNavigateToCommunity = onNavigateToCommunity,
            context = context,
            showSettings = showSettings,
            civToast = civToast,
            showFactionPicker = showFactionPicker,
            selectedTab = selectedTab,
            showCreateEvent = showCreateEvent,
            evtDate = evtDate,
            showCreateAnnouncement = showCreateAnnouncement
        )
    }
}
