/*
 * Carries the one role string sent when changing a member's role.
 */
package de.quaririx.app.data.model

data class UpdateMemberRoleRequest(
    val role: String,
)
