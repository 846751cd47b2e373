/*
 * Wraps one page of chronicle events together with its paging values total, limit and offset, its
 * sort order and its visibility.
 */
package de.quaririx.app.data.model

data class UniverseChronicleResponse(
    val ok: Boolean = false,
    val user: UniverseChronicleUser? = null,
    val visibility: String = "public",
    val total: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0,
    val sort: String = "newest",
    val events: List<UniverseChronicleEvent> = emptyList()
)
