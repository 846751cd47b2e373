/*
 * Passes guestName straight to WatchViewModel.loadUserFollowState, suspending until that call
 * returns.
 */
package de.quaririx.app.ui.screens.watch

suspend fun loadGuestFollowState(viewModel: WatchViewModel, guestName: String) {
    viewModel.loadUserFollowState(guestName)
}
