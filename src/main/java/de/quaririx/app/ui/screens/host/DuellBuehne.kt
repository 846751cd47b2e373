/*
 * Builds the battle screen's top layers and places the own video inside the battle grid. Team data
 * feeds the video placement: a snapshot passed in wins, otherwise the live DuellZentrale teams are
 * used. The own and opposing teams set the score bar height and person count. These, with the top
 * inset, the 56 dp header and the support row, give the video area used to position the first grid
 * cell. The header band uses the same 56 dp plus top offset, so both places must change together.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.ui.gifts.GiftComboEvent
import de.quaririx.app.ui.gifts.GiftComboOverlay
import de.quaririx.app.ui.screens.shared.CoHostGast

import io.livekit.android.room.track.VideoTrack

import kotlin.math.roundToInt

internal val DuellObenWatch = 48.dp

/**
 * Draws nothing when combo is null. BoxWithConstraints supplies the available height, which
 * duellComboObenDp combines with the top offset to get the overlay's top offset in dp.
 */
@Composable
internal fun DuellComboKapsel(
    combo: GiftComboEvent?,
    oben: Dp?,
    modifier: Modifier = Modifier,
) {
    if (combo == null) return
    // Ohne eigenen Oben-Wert gilt das Statusleisten-Inset des Hosts.
    val obenEff = oben ?: duellObenHost()
    BoxWithConstraints(modifier.fillMaxSize()) {
        GiftComboOverlay(
            combo = combo,
            modifier = Modifier.fillMaxSize(),
            topOffset = duellComboObenDp(maxHeight.value, obenEff.value).dp,
        )
    }
}

/** Höhe der Unterstützer-Zeile unter dem Duell-Raster (Host- und Zuschauerseite). */
internal val battleSupportRowHeight: Dp = 44.dp

/**
 * Black band of 56 dp plus the top offset, so it also covers the area under the status bar when
 * the host inset is passed.
 */
@Composable
internal fun DuellKopfband(oben: Dp, modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .height(56.dp + oben)
            .background(Color.Black),
    )
}

/**
 * Platziert die eigene Video-Fläche in der ersten Zelle des Duell-Rasters
 * unter Kopfband, Punkteleiste und oberhalb der Support-Zeile.
 */
internal fun Modifier.duellEigeneVideoFlaeche(
    oben: Dp,
    meinRaum: String,
    gegnerRaum: String? = null,
): Modifier = composed {
    // A blank battle id accepts the live team map whatever battle it belongs to.
    val teams = duellTeams("")
    val eigenesTeam = teams.teamFuer(meinRaum)
    // Gegner-Team: per Raum, sonst das erste Team eines anderen Raums.
    val gegnerTeam = teams.teamFuer(gegnerRaum)
        ?: teams.entries.firstOrNull { it.key != meinRaum }?.value
    val punkteleisteDp = duellPunkteleisteDp(eigenesTeam, gegnerTeam)
    val personen = duellPersonen(eigenesTeam)
    // With unbounded height the minimum height is used instead. With no minimum that is 0, which
    // gives a zero-height video.
    layout { messbar, constraints ->
        val breite = constraints.maxWidth
        val gesamtHoehe = if (constraints.hasBoundedHeight) {
            constraints.maxHeight
        } else {
            constraints.minHeight
        }
        // The 56 dp header must match DuellKopfband, or the video will not sit flush under the
        // band.
        val masse = duellMasse(
            gesamtHoehe.toFloat(),
            oben.toPx(),
            56.dp.toPx(),
            punkteleisteDp.dp.toPx(),
            battleSupportRowHeight.toPx(),
        )
        // Zellen sind relativ zur halben Breite und zur Videohöhe angegeben.
        val halbeBreite = breite / 2f
        // Cell fractions scale by half the width. For example, with 1080 px width, w = 1.0 gives a
        // 540 px wide cell.
        val zelle = duellRasterZellen(personen)[0]
        // Clamped at zero because Constraints.fixed rejects negative sizes.
        val breiteInt = (zelle.w * halbeBreite).roundToInt().coerceAtLeast(0)
        val hoeheInt = (zelle.h * masse.videoHoehe).roundToInt().coerceAtLeast(0)
        val linksInt = (zelle.x * halbeBreite).roundToInt()
        val obenInt = (zelle.y * masse.videoHoehe + masse.videoOben).roundToInt()
        val platz = messbar.measure(Constraints.fixed(breiteInt, hoeheInt))
        // The reported size reaches to the cell's far edge, so the placed video stays inside the
        // layout's own bounds.
        layout(linksInt + breiteInt, obenInt + hoeheInt) { platz.place(linksInt, obenInt) }
    }
}

/** Gegenspur-Tracks → [CoHostGast]. */
internal fun duellGaesteAusSpuren(
    spuren: List<Pair<String, VideoTrack>>,
): List<CoHostGast> = spuren.map { (id, track) ->
    // LiveKit-Identität `guest_cam_<userId>` / `ct_guest_cam_<userId>` → Anzeigename-Fallback.
    val anzeige = id
        .removePrefix("ct_guest_cam_")
        .removePrefix("guest_cam_")
        .ifBlank { "Gast" }
    // For example, "guest_cam_42" shows as "42", and a bare "guest_cam_" becomes "Gast". The id
    // itself stays the full identity.
    CoHostGast(id = id, name = anzeige, track = track)
}

/** Oberes Statusleisten-Inset. */
@Composable
internal fun duellObenHost(): Dp =
    WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

/** Übergebene Teams oder, falls leer, die Live-Team-Map, sofern deren Battle zum Aufrufer passt. */
@Composable
internal fun duellTeams(
    battleId: String,
    snapshot: Map<String, BattleTeam> = emptyMap(),
): Map<String, BattleTeam> {
    // A non-empty snapshot is returned as-is, without reading the live state.
    if (snapshot.isNotEmpty()) return snapshot
    val live by DuellZentrale.teams.collectAsState()
    val eigene = live ?: return emptyMap()
    // A blank id on either side counts as a match. Only two non-blank, differing ids yield an
    // empty map.
    return if (battleId.isBlank() || eigene.battleId.isBlank() || eigene.battleId == battleId) {
        eigene.teams
    } else {
        emptyMap()
    }
}
