package de.quaririx.app.ui.screens.watch

/** WIE die Kamera liegt (Vollbild/Pip) + WO (x, y) und wie groß (d). */
data class KameraLage(
    val pip: Boolean,
    val x: Float,
    val y: Float,
    val d: Float,
) {
    /**
     * Starts with pip off; x, y and d still give the lower-right placement.
     */
    companion object {
        /** Start: rechts unten. */
        val UNTEN = KameraLage(pip = false, x = 0.84f, y = 0.78f, d = 0.22f)
    }
}
