/*
 * Holds one community entry: type, role and bannerUrl may be null, and the other fields default to
 * zero or empty.
 */
package de.quaririx.app.data.model

data class ProfileCommunity(
    val id: Int = 0,
    val name: String = "",
    val type: String? = null,
    val role: String? = null,
    val bannerUrl: String? = null,
    val memberCount: Int = 0,
)
