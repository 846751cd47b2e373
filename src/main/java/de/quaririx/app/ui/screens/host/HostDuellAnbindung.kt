package de.quaririx.app.ui.screens.host

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.People
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.BattleState
import de.quaririx.app.data.model.BattleStatus
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.theme.bwCard
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Was der Host-Bildschirm rund ums Duell zeigt: die „Duell verlängern?“-Abfrage, solange ein Duell
 * läuft; die Such-Pille, solange der Host in einer Battle-Lobby wartet (öffnet die Lobby wieder); die
 * Duell- und Duett-Einladungen anderer Hosts, die über den Socket kommen; und die Wahl eines Duett-Partners,
 * solange [duettWahl] gesetzt ist.
 */
@Composable
internal fun BoxScope.HostDuellAnbindung(
    session: StreamSession,
    battleVm: BattleViewModel,
    battleState: BattleState?,
    showBattleLobby: MutableState<Boolean>,
    incomingInvite: MutableState<Triple<String, String, String>?>,
    duettWahl: MutableState<Boolean>,
    imPip: Boolean,
) {
    val signaling = session.signaling
    if (battleState?.status == BattleStatus.ACTIVE) DuellVerlaengernAbfrage(signaling)
    Box(Modifier.align(Alignment.TopCenter).statusBarsPadding().padding(top = 64.dp)) {
        HostBattleSucheEbene(
            battleVm = battleVm,
            ausgeblendet = imPip || showBattleLobby.value,
            status = battleState?.status,
            onOeffnen = { showBattleLobby.value = true },
            onTreffer = { showBattleLobby.value = false },
        )
    }

    // Eine Duell-Einladung eines anderen Hosts (BattleEventCollector: "invite-received"): Antwort über den Socket.
    incomingInvite.value?.let { (battleId, herausforderer, _) ->
        HostDuellEinladungEingang(herausforderer, bwCard) { angenommen ->
            incomingInvite.value = null
            signaling.emitBattleInviteResponse(battleId, herausforderer, angenommen)
        }
    }
    // Eine Duett-Einladung: Antwort über den Duett-Endpunkt.
    val duettEinladung = remember { mutableStateOf<MediasoupSignaling.DuetInvite?>(null) }
    LaunchedEffect(signaling) { signaling.duetInvite.collect(DuetInviteCollector(duettEinladung)) }
    duettEinladung.value?.let { einladung ->
        HostDuellEinladungEingang(einladung.fromUsername, bwCard, duett = true) { angenommen ->
            duettEinladung.value = null
            battleVm.duettAntworten(einladung.duetId, angenommen)
        }
    }

    // Das Ergebnis einer Duett-Einladung („gesendet“ oder „fehlgeschlagen“) als Hinweis auf dem Host-Bildschirm.
    val duettGesendet = remember { mutableStateOf(false) }
    if (duettGesendet.value) {
        val context = LocalContext.current
        LaunchedEffect(Unit) {
            Toast.makeText(context, battleVm.message.filterNotNull().first(), Toast.LENGTH_SHORT).show()
            duettGesendet.value = false
        }
    }
    if (duettWahl.value) {
        val kandidaten by battleVm.kandidaten.collectAsState()
        val laden by battleVm.kandidatenLaden.collectAsState()
        LaunchedEffect(Unit) { battleVm.ladeKandidaten() }
        GegnerWahlDialog(
            kandidaten = kandidaten,
            laden = laden,
            onSuche = { battleVm.ladeKandidaten(it) },
            onWahl = { name ->
                battleVm.clearMessage()
                duettGesendet.value = true
                battleVm.duettEinladen(name) { duettWahl.value = false }
            },
            onDismiss = { duettWahl.value = false },
            sendet = true,
        )
    }
}

/** Das Werkzeug „Duett“ im Untermenü des Hosts: öffnet die Wahl des Duett-Partners. */
@Composable
internal fun duettWerkzeug(onOeffnen: () -> Unit): LiveTool =
    LiveTool(icon = Icons.Filled.People, label = stringResource(R.string.hostscr_tool_duet), onClick = onOeffnen)
