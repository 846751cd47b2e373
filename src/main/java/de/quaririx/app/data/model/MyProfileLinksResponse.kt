/*
 * Wraps a list of profile links with a max value and an optional error.
 */
package de.quaririx.app.data.model

/**
 * max defaults to 10 and is never compared with links here.
 */
data class MyProfileLinksResponse(
    val ok: Boolean = false,
    val links: List<MyProfileLink> = emptyList(),
    val max: Int = 10,
    val error: String? = null
)
