/*
 * A no-argument callback that requests account deletion from the view model, passing an empty
 * string and the completion callback.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.State

internal class ProfileRequestDeletionAction(
    private val `$viewModel`: ProfileViewModel,
    private val `$delAccount`: () -> Unit,
    private val `$deleteInProgress$delegate`: State<Boolean>,
) : () -> Unit {
  override fun invoke() {
    `$viewModel`.requestAccountDeletion("", onComplete = `$delAccount`)
  }
}
