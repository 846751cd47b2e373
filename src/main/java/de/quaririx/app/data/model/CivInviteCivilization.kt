/*
 * Describes the civilization on an invite; every field is nullable and defaults to null.
 */
package de.quaririx.app.data.model

data class CivInviteCivilization(
    val id: String? = null,
    val name: String? = null,
    val emoji: String? = null,
    val color: String? = null
)
