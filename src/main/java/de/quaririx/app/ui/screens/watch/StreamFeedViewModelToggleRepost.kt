/*
 * Suspends on api.toggleRepost for the target and hands its response, which may be null, straight
 * to onResult on the calling coroutine.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.ClipSocialActionResponse
import de.quaririx.app.data.model.RepostTarget
import de.quaririx.app.data.remote.toggleRepost

internal suspend fun StreamFeedViewModel.toggleRepost(
    target: RepostTarget,
    onResult: (ClipSocialActionResponse?) -> Unit,
) {
    onResult(api.toggleRepost(target))
}
