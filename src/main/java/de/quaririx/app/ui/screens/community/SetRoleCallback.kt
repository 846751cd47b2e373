/*
 * Binds one member's id to the role handler, so callers only need to pass the role string.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityMemberInsight

class SetRoleCallback(private val onSetRole: (userId: Int, role: String) -> Unit, private val mitglied: CommunityMemberInsight) : Function1<String,Unit> {override fun invoke(role: String) {
    onSetRole(mitglied.id, role)
    }
}
