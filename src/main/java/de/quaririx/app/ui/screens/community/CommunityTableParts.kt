package de.quaririx.app.ui.screens.community

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

import io.livekit.android.room.track.VideoTrack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Mindestabstand zwischen zwei Tisch-Klicks; so lange bleibt der Tisch nach einem Klick gesperrt. */
private const val TISCH_KLICK_SPERRE_MS = 900L

/**
 * Vergleicht zwei Nutzernamen wie der Tisch-Socket: ohne führendes `@`, ohne Leerraum am Rand und
 * ohne Groß-/Kleinschreibung. Leere oder fehlende Namen sind nie derselbe Nutzer.
 */
internal fun sameUser(a: String?, b: String?): Boolean {
    val x = a?.trim()?.removePrefix("@")?.trim().orEmpty()
    val y = b?.trim()?.removePrefix("@")?.trim().orEmpty()
    return x.isNotEmpty() && x.equals(y, ignoreCase = true)
}

/** Kamera-Track eines Gastes; die Namen werden wie bei [sameUser] verglichen. */
internal fun trackForUsername(tracks: Map<String, VideoTrack>, username: String): VideoTrack? =
    tracks[username] ?: tracks.entries.firstOrNull { sameUser(it.key, username) }?.value

/**
 * Führt einen Tisch-Klick nur aus, wenn der Tisch nicht gesperrt ist und seit dem letzten Klick
 * genug Zeit vergangen ist; danach bleibt der Tisch kurz gesperrt, damit Doppeltipps keine zweite
 * Anfrage auslösen.
 */
internal fun runGuardedTableClick(
    context: Context,
    scope: CoroutineScope,
    tableClickLocked: MutableState<Boolean>,
    lastTableClickAt: MutableLongState,
    onAllowed: () -> Unit,
) {
    val jetzt = SystemClock.elapsedRealtime()
    if (tableClickLocked.value || jetzt - lastTableClickAt.longValue < TISCH_KLICK_SPERRE_MS) return
    tableClickLocked.value = true
    lastTableClickAt.longValue = jetzt
    try {
        onAllowed()
    } finally {
        scope.launch {
            delay(TISCH_KLICK_SPERRE_MS)
            tableClickLocked.value = false
        }
    }
}

/**
 * Startet die Tisch-Kamera für [slot]: mit Kamera- und Mikrofonrecht sofort (direkter Beitritt
 * oder Host-Anfrage), sonst werden die Rechte erfragt und Slot und Art als ausstehend gemerkt;
 * das Ergebnis des [mediaPermissionLauncher] setzt sie dann fort.
 */
internal fun startTableCamWithPermissions(
    context: Context,
    viewModel: CommunityViewModel,
    mediaPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    isHost: State<Boolean>,
    pendingHostSlot: MutableState<Int?>,
    pendingDirectJoin: MutableState<Boolean>,
    slot: Int,
    asDirectJoin: Boolean,
) {
    val rechte = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    val alleDa = rechte.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
    if (!alleDa) {
        pendingHostSlot.value = slot
        pendingDirectJoin.value = asDirectJoin
        mediaPermissionLauncher.launch(rechte)
        return
    }
    pendingHostSlot.value = null
    pendingDirectJoin.value = false
    // Hosts und direkte Beitritte nehmen den Slot sofort, alle anderen fragen ihn an.
    if (asDirectJoin || isHost.value) viewModel.joinHostSlotDirect(slot) else viewModel.requestHostSlot(slot)
}

/** Eine Zeile im Kick-Dialog des Tisches. */
@Composable
internal fun TableUserKickRow(
    user: GuestInfo,
    isCamera: Boolean,
    isHost: Boolean,
    isSelf: Boolean,
    onKick: (GuestInfo) -> Unit,
) {
    TableUserKickRowContent(
        user = user,
        isCurrentUser = isSelf,
        isHostViewer = isHost,
        isCam = isCamera,
        onKick = { onKick(user) },
    )
}

/** Abschnittsüberschrift im Kick-Dialog (Cam-User, Table-User). */
@Composable
internal fun TableUserKickSectionHeader(text: String) {
    Text(
        text,
        color = Color.White.copy(alpha = 0.56f),
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(top = 4.dp),
    )
}

/** Leerer Kick-Dialog: niemand am Tisch. */
@Composable
internal fun TableUserKickEmptyState() {
    Text(
        stringResource(R.string.commtable_no_users),
        color = Color.White.copy(alpha = 0.62f),
        fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
    )
}

/** Avatar-Karte mit Buchstaben, Name und E-Mail. */
@Composable
internal fun BlueWaveAvatar(name: String, letter: String, email: String) {
    Column(
        Modifier.padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Box(
            Modifier.size(48.dp).clip(CircleShape).background(bwAccent),
            contentAlignment = Alignment.Center,
        ) {
            Text(letter, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Text(name, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        Text(email, color = Color.White.copy(alpha = 0.62f), fontSize = 12.sp)
    }
}
