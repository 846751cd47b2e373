/*
 * Callback object that, when run, hands the captured user's username to onProfile.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpUser

private class SuggestedProfileAction(
    private val onProfile: (String) -> Unit,
    private val p: CpUser,
) : () -> Unit {
    override fun invoke() {
        onProfile(p.username)
    }
}
