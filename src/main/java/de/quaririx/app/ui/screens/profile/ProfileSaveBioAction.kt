package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

internal class ProfileSaveBioAction(
  private val `$viewModel`: ProfileViewModel,

  private val `$descriptionDraft`: MutableState<String>,
) : () -> Unit {
  /**
   * Reads the draft only when invoked, so the latest typed text is sent.
   */
  override fun invoke() {
    // The description is the profile bio; name, status and email are sent unchanged.
    val state = `$viewModel`.uiState.value
    `$viewModel`.updateProfile(state.me?.displayName.orEmpty(), `$descriptionDraft`.value, state.editStatusText, state.me?.email.orEmpty())
  }
}
