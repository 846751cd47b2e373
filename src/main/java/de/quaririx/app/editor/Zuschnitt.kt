package de.quaririx.app.editor

/**
 * Der Ausschnitt am Original: Anteile 0,0–1,0 des Rahmens in X und Y.
 */
data class Zuschnitt(val x: Float, val y: Float, val w: Float, val h: Float) {

    /** Hält den Ausschnitt im Rahmen, mit mindestens [MIN] Breite und Höhe. */
    fun begrenzt(): Zuschnitt {
        val w = w.coerceIn(MIN, 1f)
        val h = h.coerceIn(MIN, 1f)
        // w and h are clamped first so 1 - w stays at least 0. For example, x 0.9 with w 0.3
        // becomes 0.7.
        return Zuschnitt(x.coerceIn(0f, 1f - w), y.coerceIn(0f, 1f - h), w, h)
    }

    val istVoll: Boolean
        get() = x <= 0.0001f && y <= 0.0001f && w >= 0.9999f && h >= 0.9999f

    companion object {
        val VOLL = Zuschnitt(0f, 0f, 1f, 1f)
        const val MIN = 0.05f
    }
}
