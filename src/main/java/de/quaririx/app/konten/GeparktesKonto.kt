package de.quaririx.app.konten

/** Ein geparktes Konto samt Zeitpunkt, zu dem es gemerkt wurde.
 */
data class GeparktesKonto(
    val username: String,
    val displayName: String? = null,
    val avatarUrl: String? = null,
    val refreshToken: String,
    val gemerktAm: Long = 0L,
    val id: Int? = null,
) {
    /** Der Anzeigename, ersatzweise der Benutzername. */
    val anzeigeName: String
        get() = displayName?.takeIf { it.isNotBlank() } ?: username
}
