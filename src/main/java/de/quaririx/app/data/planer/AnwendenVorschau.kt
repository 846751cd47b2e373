package de.quaririx.app.data.planer

/**
 * Zusammenfassung eines Anwenden-Laufs.
 */
data class AnwendenVorschau(
    val betroffen: List<AnwendenEintrag>,
    val uebersprungen: Int,
    val sofortAblauf: Int,
)
