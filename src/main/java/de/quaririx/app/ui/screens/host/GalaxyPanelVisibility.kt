/*
 * Renders GalaxyPanel as animated-visibility content and turns the shared tab and panel-visibility
 * state into its callbacks. The direct-invite callback calls battleVm.directInvite with an empty
 * completion and then hides the panel.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.streaming.StreamSession

class GalaxyPanelVisibility(private val onNavigateToDm: (String) -> Unit, private val battleVm: BattleViewModel, private val viewModel: HostStreamViewModel, private val streamSession: StreamSession, private val galaxyTab: MutableIntState, private val showGalaxyPanel: MutableState<Boolean>) {
  @Composable
  operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
    // Only the callbacks that capture onNavigateToDm or battleVm are keyed on them, so a new
    // instance of either rebuilds just those lambdas.
    GalaxyPanel(galaxyTab.intValue, remember { { tab: Int -> galaxyTab.intValue = tab } }, remember { { showGalaxyPanel.value = false } }, remember(onNavigateToDm) { { username: String -> onNavigateToDm(username) } }, remember(battleVm) { { username: String -> battleVm.directInvite(username, {}); showGalaxyPanel.value = false } }, viewModel, streamSession)
  }
}
