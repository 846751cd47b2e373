/*
 * Holds a category's leading_civ with its display fields, streams count and challenger maps; every
 * field defaults to empty or zero.
 */
package de.quaririx.app.data.remote

data class Territory(
    val category: String = "",
    val leading_civ: String = "",
    val civ_name: String = "",
    val emoji: String = "",
    val color: String = "",
    val streams: Int = 0,
    val challengers: List<Map<String, Any>> = emptyList()
)
