package de.quaririx.app.ui.screens.watch

/** Heart shown for a tap on the watch screen. */
data class WatchTapHeart(
    val id: Long,
    val lane: Int,
    val xAnteil: Float,
    val label: String? = null,
)
