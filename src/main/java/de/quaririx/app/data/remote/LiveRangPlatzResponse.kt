/*
 * Holds a user's rank, score, total and gap to the next rank, plus an endsAt string and a nested
 * category.
 */
package de.quaririx.app.data.remote

data class LiveRangPlatzResponse(
    val username: String? = null,
    val rank: Int? = null,
    val score: Long? = null,
    val total: Int? = null,
    val gapToNext: Long? = null,
    val endsAt: String? = null,
    val kategorie: LiveRangKategorie? = null
)
