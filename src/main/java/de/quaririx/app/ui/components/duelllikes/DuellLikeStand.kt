package de.quaririx.app.ui.components.duelllikes

/**
 * Like-Zaehlerstand eines Duells je Raum, fortgeschrieben aus dem
 * Zaehler des Servers.
 */
data class DuellLikeStand(
    val battleId: String = "",
    val likes: Map<String, Long> = emptyMap(),
    val aktiv: Boolean = false,
) {
    /**
     * Normalizes like stored keys; unknown rooms read as zero.
     */
    fun zaehler(raum: String): Long = likes[raum.trim().lowercase()] ?: 0L
}
