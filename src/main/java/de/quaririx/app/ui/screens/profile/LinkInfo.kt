package de.quaririx.app.ui.screens.profile

/** View-side metadata of one platform (label etc.) */
data class LinkInfo(
    val platform: String = "",
    val label: String = "",
    val url: String = "",
)
