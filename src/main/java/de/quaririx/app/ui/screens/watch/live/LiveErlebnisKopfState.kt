package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveFanclubResponse
import de.quaririx.app.data.remote.LiveGalerieResponse
import de.quaririx.app.data.remote.LivePerson
import de.quaririx.app.data.remote.LiveRangPlatzResponse
import de.quaririx.app.data.remote.LiveSuperfanResponse
import de.quaririx.app.data.remote.OrbitLigaResponse

/** Kopf-/Rang-Zustand des Live-Erlebnisses. */
data class LiveErlebnisKopfState(
    val room: String = "",
    val top: List<LivePerson> = emptyList(),
    val platz: LiveRangPlatzResponse? = null,
    val galerie: LiveGalerieResponse? = null,
    val fanclub: LiveFanclubResponse? = null,
    val superfan: LiveSuperfanResponse? = null,
    val beliebtRang: Int? = null,
    val orbitLiga: OrbitLigaResponse? = null,
)
