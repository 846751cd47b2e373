/*
 * Pairs a user id with an optional username, both with defaults.
 */
package de.quaririx.app.data.model

data class UebersichtIch(val id: Int = 0, val username: String? = null)
