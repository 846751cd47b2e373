/*
 * Private click handler that passes the bound user's username to onUserSelected when invoked.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.PublicUserProfile

private class NewDMSheetUserClick2(private val onUserSelected: (String) -> Unit, private val user: PublicUserProfile) : () -> Unit {
    override fun invoke() = onUserSelected(user.username)
}
