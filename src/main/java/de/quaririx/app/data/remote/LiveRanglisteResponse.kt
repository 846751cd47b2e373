/*
 * Carries a live ranking: the entries list, the caller's own entry, a total and timing fields, all
 * defaulted.
 */
package de.quaririx.app.data.remote

data class LiveRanglisteResponse(
    val day:       String? = null,
    val endsAt:    String? = null,
    val updatedAt: String? = null,
    val refreshSec: Int? = null,
    val total:     Int? = null,
    val entries:   List<LivePerson> = emptyList(),
    val me:         LivePerson? = null,
)
