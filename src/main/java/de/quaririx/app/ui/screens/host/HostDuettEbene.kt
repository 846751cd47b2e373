/*
 * Shows the host's running duet and lets the host end it. Four collectors keyed on the signaling
 * object keep local duet state in sync: started events, ended events, plain hints shown as toasts,
 * and the central running-duet state. The partner list and duet id are derived from the central
 * state first, falling back to the last start event, and are reported through onPartner. When
 * enabled, the duet view is drawn in the top-right half, and a capsule with an end button is
 * always drawn. hostDuettKacheln turns the same partner list into co-host tiles that show each
 * partner's video.
 */
package de.quaririx.app.ui.screens.host

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.DuettMitglied
import de.quaririx.app.streaming.LaufendesDuett
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.shared.CoHostAnordnung
import de.quaririx.app.ui.screens.shared.CoHostGast
import de.quaririx.app.ui.screens.watch.DuetScreen

/**
 * Log tag used for every duet log line in this file.
 */
private const val TAG = "HostAnordnung"

@Composable
fun HostDuettEbene(
    streamSession: StreamSession,
    viewModel: HostStreamViewModel,
    battleVm: BattleViewModel,
    aktiveAnordnungWire: String,
    enabled: Boolean,
    waehleAnordnung: (List<DuettMitglied>) -> Unit,
    onPartner: (List<DuettMitglied>) -> Unit,
) {
    val context = LocalContext.current
    val signaling = streamSession.signaling
    // Last start event; used as the fallback source for partner and id whenever the central state
    // is null.
    var activeDuet by remember { mutableStateOf<MediasoupSignaling.DuetStarted?>(null) }
    val zentralerDuettStand by signaling.laufendesDuett.collectAsState()
    // Last non-blank duet id seen from either source, so an end event can still be matched after
    // the start event is gone.
    var zuletztGesehenerDuettId by remember { mutableStateOf("") }
    // Keyed on signaling, so each collector restarts if the session hands out a different
    // signaling object.
    LaunchedEffect(signaling) {
        signaling.duetStarted.collect { duet ->
            activeDuet = duet
            if (duet.duetId.isNotBlank()) zuletztGesehenerDuettId = duet.duetId
        }
    }
    LaunchedEffect(signaling) {
        signaling.duetEnded.collect { ende ->
            val duet = activeDuet
            val beendeteDuettId = duet?.duetId?.takeIf { it.isNotBlank() }
                ?: zuletztGesehenerDuettId
            // An end event is only acted on when some duet is known, either a start event or a
            // remembered id.
            val darfDuettBeenden =
                duet != null || beendeteDuettId.isNotBlank()
            // An end event without an id, or without a known id, applies to the current duet
            val idPasst = ende.duetId.isBlank() ||
                beendeteDuettId.isBlank() ||
                ende.duetId == beendeteDuettId
            // Example: known id "a" and an end for "b" is ignored, while an end with a blank id or
            // with id "a" clears the state.
            if (darfDuettBeenden && idPasst) {
                activeDuet = null
                zuletztGesehenerDuettId = ""
                // A blank endedBy, or the host's own name, counts as ended by the host.
                val fremdBeendet = ende.endedBy.isNotBlank() && ende.endedBy != viewModel.myUsername
                val benutzer = "@${ende.endedBy}"
                // Expired always gives a message, and offline gives one either way. Left and other
                // reasons give a message only when someone else ended the duet; otherwise meldung
                // is null.
                val meldung = when (ende.reason) {
                    "expired" -> AppTexte.s(R.string.hostduett_expired)
                    "left" -> if (fremdBeendet) AppTexte.s(R.string.hostduett_ended_left, benutzer) else null
                    "offline" -> if (fremdBeendet) AppTexte.s(R.string.hostduett_ended_offline, benutzer) else AppTexte.s(R.string.hostduett_ended_conn_lost)
                    else -> if (fremdBeendet) AppTexte.s(R.string.hostduett_ended_by, benutzer) else null
                }
                Log.i(TAG, "Host-Duett Ende id=${ende.duetId} von=${ende.endedBy} grund=${ende.reason.ifBlank { "-" }}")
                // No toast is shown when meldung is null.
                meldung?.let(viewModel::showToast)
            }
        }
    }
    LaunchedEffect(signaling) {
        // Hints skip the view model and are shown directly with the composition's context.
        signaling.duettHinweis.collect { meldung -> Toast.makeText(context, meldung, Toast.LENGTH_SHORT).show() }
    }
    LaunchedEffect(signaling) {
        // vorher lives only in this coroutine. A change from non-null to null clears activeDuet,
        // while null followed by null leaves it alone.
        var vorher: LaufendesDuett? = null
        snapshotFlow { zentralerDuettStand }.collect { aktuell ->
            if (vorher != null && aktuell == null) activeDuet = null
            aktuell?.duetId?.takeIf { it.isNotBlank() }?.let { zuletztGesehenerDuettId = it }
            // Only real changes are logged, so repeated equal states stay quiet.
            if (aktuell != vorher) {
                Log.i(
                    TAG,
                    "Host-Duett partner=${aktuell?.partner?.map { it.room } ?: "-"} " +
                        "layout=${aktuell?.layout?.ifBlank { "-" } ?: "-"} id=${aktuell?.duetId ?: "-"}",
                )
            }
            vorher = aktuell
        }
    }
    // The central partner list wins. Otherwise one member is built from the start event, e.g.
    // partnerUsername "" and partnerRoom "r1" give DuettMitglied("r1", "r1"). A blank partnerRoom
    // gives an empty list.
    val partner = zentralerDuettStand?.partner
        ?: activeDuet?.takeIf { it.partnerRoom.isNotBlank() }?.let { duet ->
            listOf(DuettMitglied(duet.partnerUsername.ifBlank { duet.partnerRoom }, duet.partnerRoom))
        } ?: emptyList()
    // Same precedence as partner: a non-blank central id, then the start event's id, then "".
    val duetId = zentralerDuettStand?.duetId?.takeIf { it.isNotBlank() } ?: activeDuet?.duetId ?: ""
    // Runs again whenever the partner list changes, including to empty, so the caller hears about
    // a duet ending before the early return below.
    LaunchedEffect(partner) { onPartner(partner) }
    // With no partner, nothing is drawn and neither end control exists.
    if (partner.isEmpty()) return
    // Das Duett selbst (DuetScreen) in der rechten Hälfte, in der gewählten Anordnung; ✕ wechselt zu Solo wie „Beenden“.
    if (enabled) Box(Modifier.fillMaxSize()) {
        // Half the width and 45 percent of the height, anchored top-right below the status bar
        // plus 120dp.
        Box(Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = 120.dp).fillMaxWidth(0.5f).fillMaxHeight(0.45f)) {
            DuetScreen(
                eigenerRaum = streamSession.currentRoomId ?: viewModel.myUsername,
                eigenerName = viewModel.myUsername,
                partner = partner,
                position = zentralerDuettStand?.eigenePosition ?: 0,
                buehne = CoHostAnordnung.vomOderNull(aktiveAnordnungWire) == CoHostAnordnung.BUEHNE,
                onClose = { battleVm.duettBeenden(duetId); signaling.duettLokalVergessen(duetId); activeDuet = null; onPartner(emptyList()) },
            )
        }
    }
    // The zIndex of 125 keeps the capsule above sibling layers with a lower zIndex.
    Box(Modifier.fillMaxSize().zIndex(125f), contentAlignment = Alignment.TopStart) {
        Column(
            Modifier.align(Alignment.TopCenter).padding(top = 86.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                Modifier
                    .background(Color(0xE07C3AED), RoundedCornerShape(20.dp))
                    .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(20.dp))
                    .padding(start = 12.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.hostduett_capsule),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    stringResource(R.string.hostduett_end),
                    modifier = Modifier
                        .background(Color.White.copy(alpha = 0.18f), RoundedCornerShape(14.dp))
                        .clickable {
                            Log.i(
                                TAG,
                                "Host beendet Duett id=${duetId} partner=${partner.map { it.room }}",
                            )
                            // The end request, the local forget, then clearing activeDuet and
                            // reporting an empty list all use the duetId derived above, which may
                            // be "".
                            battleVm.duettBeenden(duetId)
                            signaling.duettLokalVergessen(duetId)
                            activeDuet = null
                            onPartner(emptyList())
                        }
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

fun hostDuettKacheln(
    partner: List<DuettMitglied>,
    loadConfig: suspend (String) -> DuettConfig?,
): List<CoHostGast> = partner.map { mitglied ->
    CoHostGast(
        id = "duett:${mitglied.room}",
        name = "@${mitglied.username.ifBlank { mitglied.room }}",
        track = null,
        marke = AppTexte.s(R.string.hostduett_badge),
        inhalt = {
            DuettPartnerVideo(
                roomId = mitglied.room,
                loadConfig = loadConfig,
                modifier = Modifier.fillMaxSize(),
            )
        },
    )
}
