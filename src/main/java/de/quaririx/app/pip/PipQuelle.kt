package de.quaririx.app.pip

/** Aktuelle PiP-Quelle mit ihrem Wiedergabezustand. */
data class PipQuelle(
    val art: PipArt,
    val id: String,
    val stumm: Boolean = false,
    val pausiert: Boolean = false,
    val mikroAus: Boolean = false,
)
