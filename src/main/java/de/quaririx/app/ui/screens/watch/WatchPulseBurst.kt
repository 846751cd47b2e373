package de.quaririx.app.ui.screens.watch

/**
 * Ein kurzer Puls-Burst im Watch-Screen; [id] unterscheidet aufeinanderfolgende
 * Bursts, [label] ist optional.
 */
internal data class WatchPulseBurst(
    val id: Long,
    val label: String? = null,
)
