package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.BattleTeam
import kotlinx.coroutines.delay

/**
 * Eingehende Duell-Co-Host-Einladung.
 */
data class DuellCoHostEinladung(
    val battleId: String,
    val roomId: String,
    val from: String,
    val fromDisplay: String,
    val gueltigMs: Long,
    /** Zeitpunkt des Empfangs. */
    val empfangenUm: Long,
)

/**
 * Blatt des Hosts im Duell: sein Team (Co-Hosts mit „Entfernen“) und das Publikum des Raums, aus dem
 * er Co-Hosts einlädt (je Zuschauer eine [DuellCoHostItem]-Zeile). Geschrieben aus seinen Spuren:
 * Parameter aus dem Neustart-Lambda (`HostStreamLambda261`, Fall 1), Schlüssel, Entfernen und
 * Neu laden aus `DuellCoHostBlatt$4`, Knopftexte aus [ComposableSingletonsDuellCoHostEinladungKt].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DuellCoHostBlatt(
    battleId: String,
    roomId: String,
    team: BattleTeam,
    onDismiss: () -> Unit,
    viewModel: DuellCoHostViewModel = hiltViewModel(),
) {
    val publikum by viewModel.publikum.collectAsState()
    val laedt by viewModel.laedt.collectAsState()
    val eingeladen = remember { mutableStateMapOf<String, Long>() }
    val jetzt = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val coHosts = team.mitglieder.filter { !it.istHost }
    LaunchedEffect(roomId) { viewModel.publikumLaden(roomId) }
    // Die Uhr der Einladungen: nach 60 s wird „Eingeladen“ wieder „Einladen“.
    LaunchedEffect(Unit) { while (true) { delay(1_000L); jetzt.longValue = System.currentTimeMillis() } }
    // Eine Absage (battle-cohost-declined) gibt die Zeile gleich wieder frei.
    LaunchedEffect(Unit) { DuellZentrale.abgelehntVon.collect { eingeladen.remove(it.lowercase()) } }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color(0xFF101018)) {
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            item {
                Text(stringResource(R.string.duellcohostinv_sheet_title), color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp)
                Text(stringResource(R.string.duellcohostinv_sheet_sub), color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
            }
            if (coHosts.isEmpty()) item {
                Text(stringResource(R.string.duellcohostinv_no_cohosts), color = Color.White.copy(alpha = 0.5f), fontSize = 12.sp)
            }
            items(coHosts, key = { "team:" + it.username }) { mitglied ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(mitglied.username, color = Color.White, modifier = Modifier.weight(1f))
                    TextButton(onClick = { viewModel.entfernen(mitglied.username) }, content = ComposableSingletonsDuellCoHostEinladungKt.lambda_1)
                }
            }
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.duellcohostinv_viewers_now), color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                    TextButton(onClick = { viewModel.publikumLaden(roomId) }, content = ComposableSingletonsDuellCoHostEinladungKt.lambda_2)
                }
            }
            if (laedt) item { CircularProgressIndicator(color = Akzent) }
            else if (publikum.isEmpty()) item {
                Text(stringResource(R.string.duellcohostinv_nobody_watching), color = Color.White.copy(alpha = 0.5f), fontSize = 12.sp)
            }
            items(publikum.size, key = { publikum[it].username }) { index ->
                with(DuellCoHostItem(publikum, eingeladen, jetzt, coHosts.size >= DuellMaxCoHostsJeSeite, scope, viewModel, battleId, context)) { Item(index) }
            }
        }
    }
}

/**
 * Die Einladungskarte eines Zuschauers ([DuellCoHostKarte]) mit der Restzeit in Sekunden; ist die
 * Gültigkeit um, verfällt die Einladung in [DuellZentrale]. Parameter aus dem Neustart-Lambda
 * `restartDuellCoHostEinladung` (`ClubHalleKtExternalSyntheticLambda15`, Fall 10).
 */
@Composable
fun DuellCoHostEinladung(
    einladung: DuellCoHostEinladung,
    onAblehnen: (DuellCoHostEinladung) -> Unit,
    onAnnehmen: (DuellCoHostEinladung) -> Unit,
    modifier: Modifier = Modifier,
) {
    val jetzt = remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(einladung) {
        while (jetzt.longValue - einladung.empfangenUm < einladung.gueltigMs) { delay(1_000L); jetzt.longValue = System.currentTimeMillis() }
        DuellZentrale.einladungErledigt(einladung)
    }
    val rest = ((einladung.gueltigMs - (jetzt.longValue - einladung.empfangenUm)) / 1_000L).coerceAtLeast(0L).toInt()
    Box(modifier) { DuellCoHostKarte(einladung, rest, onAblehnen, onAnnehmen) }
}
