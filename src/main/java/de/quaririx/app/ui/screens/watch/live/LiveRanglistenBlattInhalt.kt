/*
 * Renders the body of the ranking sheet as two tabs: index 0 shows the daily ranking from rang,
 * and any other index shows popular lives from beliebt. Each tab chooses between a loading
 * indicator, an empty or failure message, and a height-capped lazy list. The ranking tab also adds
 * the viewer's own rank and a row for the current room's host with its fanclub pill and the gap to
 * the next rank. The selected tab lives in the caller-owned reiter state and is written back on
 * tap, which makes recomposition switch branches.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveBeliebtResponse
import de.quaririx.app.data.remote.LivePerson
import de.quaririx.app.data.remote.LiveRangPlatzResponse
import de.quaririx.app.data.remote.LiveRanglisteResponse
import de.quaririx.app.ui.theme.WBFein

/**
 * Inhalt des Ranglisten-Blatts: Reiter zwischen Tagesrangliste (mit eigenem Rang, Host-Zeile
 * samt Fanclub und Abstand zum naechsthoeheren Rang) und beliebten Lives.
 */
@Composable
internal fun ColumnScope.LiveRanglistenBlattInhalt(
    kopf: State<LiveErlebnisKopfState>,
    rang: State<LiveBlatt<LiveRanglisteResponse>>,
    hostPlatz: LiveRangPlatzResponse?,
    beliebt: State<LiveBlatt<LiveBeliebtResponse>>,
    vm: LiveErlebnisViewModel,
    fanclubFrage: MutableState<Boolean>,
    reiter: MutableState<Int>,
    onOpenStream: (String) -> Unit,
) {
    // The order of the titles fixes the indices checked below: 0 is the daily ranking and 1 is
    // popular lives.
    LiveReiter(
        listOf(
            stringResource(R.string.live_blaetter_daily_ranking),
            stringResource(R.string.live_blaetter_popular_lives),
        ),
        reiter.value,
    ) { reiter.value = it }

    // Every index other than 0 falls through to the popular-lives branch.
    if (reiter.value == 0) {
        val ranglistePlatz = rang.value.data
        when {
            // The loading indicator shows only while no data exists yet, so data already held
            // stays visible during a reload.
            ranglistePlatz == null && rang.value.loading -> Laden()
            // When data is null and not loading, or the entries are empty, the message is chosen
            // by the failed flag: unavailable on failure, otherwise no ranking today.
            ranglistePlatz == null || ranglistePlatz.entries.isEmpty() -> Leer(
                stringResource(
                    if (rang.value.failed) R.string.live_blaetter_unavailable
                    else R.string.live_blaetter_no_ranking_today,
                ),
            )
            else -> {
                // The max height of 420dp makes the list scroll inside the sheet, so the own-rank
                // and host rows placed after it stay in view.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    rangItems(ranglistePlatz, onOpenStream, kopf)
                }
                // The viewer's own row is skipped when their username equals the room, because the
                // host row below would show the same person again.
                ranglistePlatz.me?.takeUnless { it.username == kopf.value.room }?.let { mich ->
                    Text(
                        stringResource(R.string.live_blaetter_your_rank),
                        style = BlattKlein,
                    )
                    PersonZeile(mich.rank, mich, punkte(mich.score), onClick = null)
                }
                if (kopf.value.room.isNotBlank()) {
                    // The host row reuses the list entry for the room when there is one. Otherwise
                    // it builds a minimal LivePerson from hostPlatz rank and score.
                    val eintrag = ranglistePlatz.entries.firstOrNull { it.username == kopf.value.room }
                    // The rank from hostPlatz wins over the list entry. For example, with
                    // hostPlatz null and the entry at rank 7, the row shows 7.
                    val hostRang = hostPlatz?.rank ?: eintrag?.rank
                    val hostZeile = eintrag ?: LivePerson(
                        rank = hostRang,
                        username = kopf.value.room,
                        score = hostPlatz?.score,
                    )
                    val hostFanclub = kopf.value.fanclub
                    // istEigener is true when the logged-in user is the host of this room, and it
                    // is passed to the fanclub pill.
                    val istEigener = vm.myUsername == kopf.value.room
                    Text(
                        stringResource(R.string.live_blaetter_this_live),
                        style = BlattKlein,
                    )
                    PersonZeile(
                        rang = hostRang,
                        person = hostZeile,
                        punkteText = punkte(hostPlatz?.score ?: eintrag?.score),
                        onClick = null,
                        istHost = true,
                        extra = { LiveRanglistenFanclubPille(hostFanclub, istEigener, vm, fanclubFrage)() },
                    )
                    // Example: hostPlatz rank 5 with gapToNext 1200 shows the formatted 1200
                    // points needed for rank 4. A rank of 1 or null shows nothing.
                    hostPlatz?.gapToNext?.toLong()?.let { luecke ->
                        // Abstand nur anzeigen, wenn es einen hoeheren Rang gibt
                        val platzRang = hostPlatz?.rank
                        if (platzRang != null && platzRang > 1) {
                            Text(
                                stringResource(
                                    R.string.live_blaetter_points_to_rank,
                                    WBFein.zahl(luecke),
                                    platzRang - 1,
                                ),
                                style = BlattKlein.copy(color = WBFein.accentText),
                            )
                        }
                    }
                }
            }
        }
    } else {
        val beliebtePlatz = beliebt.value.data
        when {
            beliebtePlatz == null && beliebt.value.loading -> Laden()
            beliebtePlatz == null || beliebtePlatz.streams.isEmpty() -> Leer(
                stringResource(
                    if (beliebt.value.failed) R.string.live_blaetter_unavailable
                    else R.string.live_blaetter_nobody_live,
                ),
            )
            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().heightIn(max = 480.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    beliebtItems(beliebtePlatz, onOpenStream, kopf)
                }
            }
        }
    }
}

/** Eintraege der Tagesrangliste, Schluessel "r_" + Nutzername. */
private fun LazyListScope.rangItems(
    response: LiveRanglisteResponse,
    onOpenStream: (String) -> Unit,
    kopf: State<LiveErlebnisKopfState>,
) {
    // Keys are built from usernames, so entries must have distinct usernames, because LazyColumn
    // rejects duplicate keys.
    items(
        count = response.entries.size,
        key = { "r_" + response.entries[it].username },
    ) { index ->
        val eintrag = response.entries[index]
        PersonZeile(
            rang = eintrag.rank,
            person = eintrag,
            punkteText = punkte(eintrag.score),
            istHost = eintrag.username == kopf.value.room,
            onClick = if (kopf.value.room.isNotEmpty()) {
                { onOpenStream(eintrag.username) }
            } else {
                null
            },
        )
    }
}

/** Eintraege der beliebten Lives, Schluessel "b_" + Raum. */
private fun LazyListScope.beliebtItems(
    response: LiveBeliebtResponse,
    onOpenStream: (String) -> Unit,
    kopf: State<LiveErlebnisKopfState>,
) {
    // The "b_" prefix keeps these keys apart from the "r_" keys of the ranking tab.
    items(
        count = response.streams.size,
        key = { "b_" + response.streams[it].room },
    ) { index ->
        val stream = response.streams[index]
        // Each stream is mapped to a LivePerson so the same PersonZeile draws both tabs, using
        // popularRank as the rank and dayScore as the points.
        PersonZeile(
            rang = stream.popularRank,
            person = LivePerson(
                username = stream.room,
                avatarColor = stream.avatarColor,
                avatarUrl = stream.avatarUrl,
                score = stream.dayScore,
            ),
            punkteText = punkte(stream.dayScore),
            istHost = stream.room == kopf.value.room,
            onClick = if (stream.room == kopf.value.room) {
                // The row for the room currently shown gets no click action, while every other row
                // opens its room.
                null
            } else {
                { onOpenStream(stream.room) }
            },
        )
    }
}
