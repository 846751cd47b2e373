/*
 * Holds a ranking category's name, label, rank and total, all of them nullable.
 */
package de.quaririx.app.data.remote

data class LiveRangKategorie(
    val name: String? = null,
    val label: String? = null,
    val rank: Int? = null,
    val total: Int? = null
)
