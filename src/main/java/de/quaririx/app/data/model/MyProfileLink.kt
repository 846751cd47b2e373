/*
 * Holds one saved profile link together with its click count and its ad, verified and hidden
 * flags.
 */
package de.quaririx.app.data.model

/**
 * Every field has a default, and kind is the only string that does not default to null.
 */
data class MyProfileLink(
    val id: Int = 0,
    val kind: String? = "social",
    val platform: String? = null,
    val label: String? = null,
    val url: String? = null,
    val is_ad: Boolean = false,
    val is_verified: Boolean = false,
    val click_count: Int = 0,
    val is_hidden: Boolean = false
)
