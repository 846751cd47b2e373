package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

internal class ProfileScreenLambda2(
  private val `$viewModel`: ProfileViewModel,

  private val `$descriptionDraft`: MutableState<String>,
) : () -> Unit {
  /**
   * Reads the draft only when invoked, so the latest typed text is sent.
   */
  override fun invoke() {
    `$viewModel`.updateDescription(`$descriptionDraft`.value)
  }
}
