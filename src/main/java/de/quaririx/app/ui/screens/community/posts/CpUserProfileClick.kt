/*
 * Click action that passes the captured user's username to onProfile.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpUser

private class CpUserProfileClick(
    private val onProfile: (String) -> Unit,
    private val user: CpUser,
) : () -> Unit {
    override fun invoke() = onProfile(user.username)
}
