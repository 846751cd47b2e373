/*
 * Describes a universe listed on a profile; it counts as public unless set otherwise.
 */
package de.quaririx.app.data.model

data class ProfileUniverse(
    val id: Int = 0,
    val name: String = "",
    val slogan: String? = null,
    val bannerUrl: String? = null,
    val memberCount: Int = 0,
    val isPublic: Boolean = true
)
