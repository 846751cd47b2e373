/*
 * Waits 3.6 seconds, then calls clearError on the view model.
 */
package de.quaririx.app.ui.screens.community

import kotlinx.coroutines.delay

internal suspend fun clearErrorAfterDelay(viewModel: LiteCommunityViewModel) {
    delay(3600)
    viewModel.clearError()
}
