package de.quaririx.app.ui.screens.host

/**
 * Hoster-Daten zum Show-Schalter im Stream-Setup.
 */
data class ShowEinstellung(
    val art: String = "fsk18",  // Show-Art, Standard "fsk18"
    val darf: Boolean = false,
    val grund: String? = null,
    val verfuegbar: Boolean = false,
    val preis: Int = 5000,
    val ue21: Boolean = false,
    val anteil: Double = 0.7,
    val preisMin: Int = 100,
    val preisMax: Int = 1_000_000,
    val laeuft: Boolean = false,
) {
    /** Der Schalter wird im Setup nur gezeigt, wenn der Hoster berechtigt UND der Schalter verfügbar ist. */
    val zeigen: Boolean get() = darf && verfuegbar
}
