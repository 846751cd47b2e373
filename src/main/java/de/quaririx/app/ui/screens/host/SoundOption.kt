package de.quaririx.app.ui.screens.host

/**
 * Trim bounds are in milliseconds; trimEndMs is null when unset.
 */
data class SoundOption(
    val id: String,
    val title: String,
    val source: String,
    val tag: String,
    val isFavorite: Boolean = false,
    val trimStartMs: Int = 0,
    val trimEndMs: Int? = null,
)
