/*
 * Helpers for the community hub screen. They turn a raw image reference into an absolute URL,
 * derive a short uppercase badge from a name, choose what the studio grid shows, and map a tapped
 * hub tile to a navigation target.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

fun communityBildUrl(raw: String?): String? {
    // Blank input and the literal text "null" both return null, e.g. " null " gives null.
    val value = raw?.trim()?.takeIf { it.isNotEmpty() && it != "null" } ?: return null
    return when {
        value.startsWith("http://") || value.startsWith("https://") -> value
        // A leading slash joins the image host directly, and other relative paths get one
        // inserted, so "a.png" and "/a.png" yield the same URL.
        value.startsWith("/") -> "https://bilder.example$value"
        else -> "https://bilder.example/$value"
    }
}

/**
 * Keeps the first two characters after trimming, e.g. " anna" gives "AN"; a blank name falls back
 * to "W".
 */
fun communityKuerzel(name: String): String = name
    .trim()
    .take(2)
    .uppercase()
    .ifBlank { "W" }

fun studioGridInhalt(liveOffen: Boolean, textTabZeigen: Boolean): StudioGridInhalt = when {
    // The live grid appears only when live is open and the text tab is hidden; every other
    // combination shows the orbit board.
    liveOffen && !textTabZeigen -> StudioGridInhalt.LIVE_RASTER
    else -> StudioGridInhalt.ORBITBOARD
}

/**
 * Liefert true, wenn eine Ansicht gesetzt ist (nicht -1) und sie der
 * gemerkten `hoverView` entspricht.
 */
fun zentraleAnsichtHalten(ansicht: Int, hoverView: Int?): Boolean =
    ansicht != -1 && hoverView != null && hoverView == ansicht

/** Mappt Kachel-Antipp auf ein App-Ziel; ohne Community geht es zum Explorer. */
fun zentraleZiel(kachel: ZentraleKachel, community: Community?, liste: List<Community>): ZentraleZiel {
    // Falls back to the first listed community; only when both are absent does the tap lead to the
    // explorer.
    val aktiv = community ?: liste.firstOrNull() ?: return ZentraleZiel.Explorer
    return when (kachel) {
        ZentraleKachel.BEITRAEGE -> ZentraleZiel.Beitraege(aktiv)
        ZentraleKachel.CHAT -> ZentraleZiel.Chat(aktiv)
        ZentraleKachel.ORBITBOARD -> ZentraleZiel.Studio(aktiv, StudioAnsicht.ORBITBOARD)
        ZentraleKachel.TABLE -> ZentraleZiel.Studio(aktiv, StudioAnsicht.TABLE)
        ZentraleKachel.CLIPS -> ZentraleZiel.Studio(aktiv, StudioAnsicht.CLIPS)
    }
}
