/*
 * Flips following for one liker in the shown list, then reports the username and new state to
 * onFollow.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.CpUser

private class CpLikerFollowClick(
    private val user: CpUser,
    private val onFollow: (String, Boolean) -> Unit,
    private val users: MutableState<List<CpUser>?>,
) : () -> Unit {
    override fun invoke() {
        val next = !user.isFollowing
        // Entries match by username, and a null list stays null.
        users.value = users.value?.map { if (it.username == user.username) it.copy(isFollowing = next) else it }
        onFollow(user.username, next)
    }
}
