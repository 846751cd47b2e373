package de.quaririx.app.ui.screens.host

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class HostBottomMenuVisibility(private val showHostBottomMenu: MutableState<Boolean>, private val showEffectsSheet: MutableState<Boolean>, private val showGuestsBeamSheet: MutableState<Boolean>, private val showAdminPanel: MutableState<Boolean>) {
  @Composable
  operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
    // Each action hides the bottom menu before raising one sheet, so the menu and that sheet are
    // never both open. Remembering keeps the lambda instances stable across recompositions.
    HostBottomMenu(remember { { showHostBottomMenu.value = false; showEffectsSheet.value = true } }, remember { { showHostBottomMenu.value = false; showGuestsBeamSheet.value = true } }, remember { { showHostBottomMenu.value = false; showAdminPanel.value = true } })
  }
}
