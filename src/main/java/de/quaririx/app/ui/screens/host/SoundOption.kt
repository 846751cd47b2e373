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

/**
 * Built-in sounds that need no server: the list before loading and the fallback when the server
 * has none. The first entry, "no sound", is the one the sound list keeps at its end.
 */
fun getSoundOptions(): List<SoundOption> = listOf(
    SoundOption(id = "none", title = "Kein Sound", source = "QuariRix", tag = "intro"),
    SoundOption(id = "builtin_applaus", title = "Applaus", source = "QuariRix", tag = "intro"),
    SoundOption(id = "builtin_trommelwirbel", title = "Trommelwirbel", source = "QuariRix", tag = "intro"),
    SoundOption(id = "builtin_fanfare", title = "Fanfare", source = "QuariRix", tag = "intro"),
)
