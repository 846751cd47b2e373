package de.quaririx.app.ui.share

/**
 * Daten eines geteilten Beitrags, dargestellt von [TeilenKarte].
 *
 * @param art `"live"`, `"clip"` oder sonst ein Post.
 * @param bild Vorschaubild-URL — darf null sein; dann zeigt [TeilenKarte]
 *   einen Platzhalter mit Emoji.
 */
data class TeilenInfo(
    val art: String,
    val id: String,
    val link: String,
    val titel: String,
    val bild: String?
)
