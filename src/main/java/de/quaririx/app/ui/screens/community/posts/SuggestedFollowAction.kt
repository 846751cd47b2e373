/*
 * Callback object that, when run, hands the captured user's username to onFollow.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpUser

private class SuggestedFollowAction(
    private val onFollow: (String) -> Unit,
    private val p: CpUser,
) : () -> Unit {
    override fun invoke() {
        onFollow(p.username)
    }
}
