/*
 * Holds one civilization invite, with nested civilization, inviter and invitee records; every
 * property has a default, so an instance can be built without arguments.
 */
package de.quaririx.app.data.model

data class CivInvite(
    val id: Int = 0,
    val status: String = "pending",
    val dmMessageId: Int = 0,
    val createdAt: String? = null,
    val respondedAt: String? = null,
    val civilization: CivInviteCivilization = CivInviteCivilization(),
    val inviter: CivInviteUser = CivInviteUser(),
    val invitee: CivInviteUser = CivInviteUser(),
    val isIncoming: Boolean = false,
    val canRespond: Boolean = false,
    val daysUntilChange: Int = 0,
    val alreadyMember: Boolean = false
)
