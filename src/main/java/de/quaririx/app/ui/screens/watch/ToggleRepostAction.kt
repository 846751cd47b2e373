package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.RepostTarget
import de.quaririx.app.data.remote.toggleRepost

/**
 * Toggles a repost of the given target against the API and reports the result.
 */
internal class ToggleRepostAction(
    private val onResult: (Boolean?) -> Unit,
    private val viewModel: ClipsFeedViewModel,
    private val target: RepostTarget,
) {
    suspend operator fun invoke() {
        // The result of toggleRepost is passed on unchanged, including null.
        onResult(viewModel.api.toggleRepost(target)?.reposted)
    }
}
