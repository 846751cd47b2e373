/*
 * Holds the state of two community lists, each with its own loading and error fields. It also
 * keeps search text, orbit data tied to one community id, a beitrittLaeuft id, a pending
 * RegelAnfrage and a pending TiefraumMeldung.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityOrbitAntwort
import de.quaririx.app.data.model.UebersichtCommunity

/**
 * Every property has a default, so the no-argument constructor starts on the MEINE tab with an
 * empty search and every other field null or false.
 */
data class TiefraumZustand(
    val reiter: TiefraumReiter = TiefraumReiter.MEINE,
    val meine: List<UebersichtCommunity>? = null,
    val meineLaedt: Boolean = false,
    val meineFehler: Int? = null,
    val entdecken: List<Community>? = null,
    val entdeckenLaedt: Boolean = false,
    val entdeckenFehler: Boolean = false,
    val suche: String = "",
    val orbitCommunity: Int? = null,
    val orbit: CommunityOrbitAntwort? = null,
    val orbitFehler: Int? = null,
    val beitrittLaeuft: Int? = null,
    val regeln: RegelAnfrage? = null,
    val meldung: TiefraumMeldung? = null,
)
