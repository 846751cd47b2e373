package de.quaririx.app.ui.share

/**
 * Was geteilt wird: Art (`"live"`, `"clip"`, `"post"`, `"link"`), id, Titel, Vorschaubild und
 * öffentlicher Link. [anSignalSenden] meldet den gewählten Weg ("whatsapp", "copy_link",
 * "external", "dm", "quaririx") zurück an den Aufrufer.
 */
data class TeilenZiel(
    val typ: String,
    val id: String,
    val titel: String,
    val vorschauUrl: String?,
    val externeUrl: String,
    val anSignalSenden: ((String) -> Unit)? = null,
) {
    /** Nachrichtentext: Titel und Link; ohne Titel nur der Link. */
    fun nachricht(): String = if (titel.isBlank()) externeUrl else "$titel\n$externeUrl"
}
