/*
 * Six fields, all defaulting to empty strings or zero; ke is a Long, so it can exceed Int range.
 */
package de.quaririx.app.data.remote

data class GalaxyKECiv(
    val id: String          = "",
    val name: String        = "",
    val emoji: String       = "",
    val color_primary: String = "",
    val member_count: Int   = 0,
    val ke: Long            = 0L,
)
