package de.quaririx.app.ui.screens.watch

/**
 * Follows or unfollows a user depending on the current follow state and
 * reports the resulting state, or null when the request fails.
 */
internal class ToggleFollowAction(
    private val currentlyFollowing: Boolean?,
    private val viewModel: ClipsFeedViewModel,
    private val targetUsername: String,
    private val onResult: (Boolean?) -> Unit,
) {
    suspend operator fun invoke() {
        var result: Boolean? = null
        try {
            // When the state is unknown, it is looked up first, which costs an extra request.
            val isFollowing = currentlyFollowing ?: viewModel.checkFollow(targetUsername)
            if (isFollowing) {
                val res = viewModel.api.unfollowUser(targetUsername)
                if (res.isSuccessful) result = false
            } else {
                val res = viewModel.api.followUser(targetUsername)
                if (res.isSuccessful) result = true
            }
        } catch (e: Exception) {
            // Failures are reported as null.
        }
        // Reached after any Exception: the new follow state, or null for an exception or
        // non-success response.
        onResult(result)
    }
}
