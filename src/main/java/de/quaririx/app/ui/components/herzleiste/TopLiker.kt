/*
 * Ranked liker entry with a derived display label that falls back to "?".
 */
package de.quaririx.app.ui.components.herzleiste

data class TopLiker(
    val rang: Int,
    val username: String,
    val likes: Long,
    val anzeigeName: String = "",
    val avatarUrl: String? = null,
) {
    /**
     * Prefers trimmed anzeigeName, then trimmed username, then "?"; e.g. "" with " bob " gives
     * "bob".
     */
    val name: String
        get() = anzeigeName.trim().ifBlank { username.trim().ifBlank { "?" } }

    val initiale: String
        get() = name.trim().take(1).uppercase().ifBlank { "?" }
}
