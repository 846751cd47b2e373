package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.RepostTarget

internal suspend fun StreamFeedViewModel.toggleRepost(
    target: RepostTarget,
    onResult: (RepostActionResult) -> Unit,
) {
    // If the remote toggle throws, onResult is never called.
    onResult(de.quaririx.app.data.remote.toggleRepost(api, target))
}
