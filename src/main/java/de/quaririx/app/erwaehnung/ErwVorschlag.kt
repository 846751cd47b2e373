package de.quaririx.app.erwaehnung

/** Ein `@`-Vorschlag. */
data class ErwVorschlag(
    val id: Int,
    val username: String,
    val displayName: String,
    val avatarUrl: String?,
    val avatarColor: String?,
    val verified: Boolean,
    val gefolgt: Boolean,
)
