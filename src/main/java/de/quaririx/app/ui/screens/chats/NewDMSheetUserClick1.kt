/*
 * Click handler bound to one user; invoking it passes that user's username to onUserSelected.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.PublicUserProfile

internal class NewDMSheetUserClick1(private val onUserSelected: (String) -> Unit, private val user: PublicUserProfile) : () -> Unit {
    override fun invoke() = onUserSelected(user.username)
}
