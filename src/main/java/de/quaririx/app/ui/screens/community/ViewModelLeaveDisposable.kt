/*
 * When the effect is disposed, makes the view model leave the community table.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.DisposableEffectResult

class ViewModelLeaveDisposable(
    private val viewModel: CommunityViewModel
) : DisposableEffectResult {
    override fun dispose() { viewModel.leaveCommunityTable() }
}
