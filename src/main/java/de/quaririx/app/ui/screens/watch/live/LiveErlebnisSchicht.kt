/*
 * Shows the live-stream sheet chosen by a LiveBlattWahl and runs the background work that ties a
 * LiveErlebnisViewModel to a room. The sheet composable reads the view model's kopf state. The
 * effects composable binds the room and feeds gifter and superfan events into the view model.
 * liveKarteFuer builds the Karte choice for a username.
 */
package de.quaririx.app.ui.screens.watch.live

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A null wahl shows nothing. Picking a ranking room dismisses the sheet and opens that room only
 * if it differs, ignoring case, from the current room.
 */
@Composable
fun LiveErlebnisBlattAnzeige(vm: LiveErlebnisViewModel, wahl: LiveBlattWahl?, hostName: String, onDismiss: () -> Unit, onProfil: (String) -> Unit, onOpenStream: (String) -> Unit, onTeilen: ((Int) -> Unit)?, onModAktion: ((String) -> Unit)?=null, zugang: LiveModZugang?=null) { val state = vm.kopf.collectAsState(); when (wahl) { null -> Unit; LiveBlattWahl.ZuschauerRanglisten -> LiveZuschauerRanglistenBlatt(vm, onDismiss) { onDismiss(); onProfil(it) }; is LiveBlattWahl.Ranglisten -> LiveRanglistenBlatt(vm, state.value.platz, onDismiss, { r -> onDismiss(); if (!r.equals(state.value.room, true)) onOpenStream(r) }, wahl.reiter); LiveBlattWahl.Galerie -> LiveGalerieBlatt(state.value.galerie, onDismiss); LiveBlattWahl.Fanclub -> LiveFanclubBlatt(vm, hostName, onDismiss); is LiveBlattWahl.Karte -> LiveMiniProfilBlatt(vm, wahl.username, onDismiss, onProfil, onTeilen, onModAktion, zugang) } }

/**
 * Keyed on room and aktiv, so a change to either cancels the collectors and the 60-second place
 * refresh, then restarts them. A blank room or inactive state binds nothing.
 */
@Composable fun LiveErlebnisEffekte(vm: LiveErlebnisViewModel, room: String, aktiv: Boolean, topEvents: Flow<LiveTopGiftersEvent>, superfanEvents: Flow<LiveSuperfanEvent>) { val context = LocalContext.current; LaunchedEffect(room, aktiv) { if (aktiv && room.isNotBlank()) { vm.bind(room); launch { topEvents.collect(vm::onTopGifters) }; launch { superfanEvents.collect(vm::onSuperfan) }; launch { vm.hinweis.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() } }; while (true) { delay(60_000); vm.aktualisierePlatz() } } } }

/**
 * Trims first, so " user1 " gives Karte("user1"), while blank names and reserved names in any case
 * (" SYSTEM ") give null.
 */
fun liveKarteFuer(username: String): LiveBlattWahl? = username.trim().takeIf { it.isNotBlank() && it.lowercase() !in setOf("vela","system","quaririx_system","bluewave_system") }?.let(LiveBlattWahl::Karte)
