package de.quaririx.app.data.model

/** Ein Profil-Link. */
data class ProfileLink(
    val id: Int = 0,
    val kind: String = "social",
    val platform: String = "custom",
    val label: String = "",
    val url: String = "",
    val isAd: Boolean = false,
    val isVerified: Boolean = false,
    val openUrl: String = "",
)
