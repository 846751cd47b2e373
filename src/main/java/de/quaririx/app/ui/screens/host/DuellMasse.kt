package de.quaririx.app.ui.screens.host

/**
 * Die senkrechten Masse des Host-Battle-Bildschirms an einer Stelle.
 */
internal data class DuellMasse(
    /** Oberkante des Blocks (unter dem Kopfband). */
    val kopfband: Float,
    /** Unterkante des Blocks. */
    val buehneEnde: Float,
    /** Oberkante des Videorahmens. */
    val videoOben: Float,
    /** Unterkante des Videorahmens. */
    val videoUnten: Float,
) {
    /** Höhe des Blocks zwischen Kopfband und Bühnenende. */
    val blockHoehe: Float get() = buehneEnde - kopfband

    /** Höhe des Videorahmens, nie negativ. */
    val videoHoehe: Float get() = (videoUnten - videoOben).coerceAtLeast(0f)
}
