package de.quaririx.app.ui.components.duelllikes

/**
 * Anbindung eines Raums an die Duell-Likes:
 *   - [onLike]: wird beim Druecken des Like-Buttons aufgerufen,
 *   - [herzenAus]: schaltet die Herzen fuer diesen Raum ab.
 */
class DuellLikeAnbindung(
    val onLike: (String) -> Unit,
    val herzenAus: Boolean = false,
)
