/*
 * Composables for the host's submenu rows. They cover the ban list with unbanning, muting or
 * unmuting all guests, reconnecting, the fanclub member count and live statistics. Apart from the
 * ban list, which talks to the StreamSession directly, each row gets HostUntermenueViewModel
 * through hiltViewModel. Each keeps its own remembered Compose state and runs suspend calls either
 * in a LaunchedEffect or in a coroutine scope launched from a click handler. When a result arrives
 * it is written into that state, and the row recomposes with the new text, list or enabled flag.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwFunken
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import kotlinx.coroutines.launch

/**
 * Admin-Untermenue: Sperrliste mit "X"-Entsperren und sofortigem
 * Entfernen der Zeile.
 */
@Composable
internal fun AdminSperrliste(session: StreamSession) {
    val scope = rememberCoroutineScope()
    // Snapshot state list, so every add, remove or clear recomposes the rows below; it is the only
    // copy of the banned names this screen holds.
    val gesperrte = remember { mutableStateListOf<String>() }
    // null = noch nicht geladen, false = Admin-Daten nicht erreichbar
    val erreichbar = remember { mutableStateOf<Boolean?>(null) }

    /** Sperrliste aus den Admin-Daten des Streams laden. */
    suspend fun laden() {
        // Null here means the admin data could not be fetched; a missing "bans" object or
        // "usernames" array is read as an empty list rather than as unavailable.
        val data = session.signaling.getAdminData()
        val usernames = data?.optJSONObject("bans")?.optJSONArray("usernames")
        // Cleared before refilling so a reload replaces the list instead of appending to it; on a
        // null result the list simply ends up empty.
        gesperrte.clear()
        if (usernames != null) {
            for (i in 0 until usernames.length()) {
                // Blank entries are skipped. Repeated names are not merged, so a name listed twice
                // by the server shows as two rows.
                val name = usernames.optString(i).takeIf { it.isNotBlank() } ?: continue
                gesperrte.add(name)
            }
        }
        // Set only after the list is filled, so the status text switches from loading straight to
        // the final state; a reload that fails flips it to unavailable and empties the list.
        erreichbar.value = data != null
    }

    // Keyed on Unit, so the first load runs once when the composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        laden()
    }

    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            stringResource(R.string.host_untermenue_banned_users),
            color = bwText,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // Only one status line is shown, checked in this order: still loading, then unreachable,
        // then an empty list; a filled list shows no status text.
        when {
            erreichbar.value == null -> Text(
                stringResource(R.string.host_untermenue_loading),
                color = bwText2,
                fontSize = 12.sp,
            )
            erreichbar.value == false -> Text(
                stringResource(R.string.host_untermenue_banlist_unavailable),
                color = bwText2,
                fontSize = 12.sp,
            )
            gesperrte.isEmpty() -> Text(
                stringResource(R.string.host_untermenue_no_active_bans),
                color = bwText2,
                fontSize = 12.sp,
            )
        }
        // Iterates over a copy, so the click handler below can remove the name from the state list
        // without touching the list being looped over.
        for (name in gesperrte.toList()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(bwSurface)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "@$name",
                    color = bwText,
                    fontSize = 13.sp,
                    modifier = Modifier.weight(1f),
                )
                // Nach dem Senden die Zeile sofort entfernen und die
                // Sperrliste neu laden.
                TextButton(onClick = {
                    session.signaling.unbanUser(name)
                    gesperrte.remove(name)
                    scope.launch {
                        // The reload brings the list back in line with the server: if the server
                        // still lists the name after the unban, the row reappears, and if the
                        // fetch fails the list is cleared and marked unavailable.
                        laden()
                    }
                }) { Text("✕") }
            }
        }
    }
}

/** Zeile "Alle Gäste": schaltet die Mikrofone aller Gäste per Host-Befehl
 *  stumm bzw. wieder frei und zeigt, ob der Server den Befehl bestätigt hat. */
@Composable
internal fun AlleGaesteStummZeile(onBestaetigt: (Boolean) -> Unit = {}) {
    val viewModel: HostUntermenueViewModel = hiltViewModel()
    val scope = rememberCoroutineScope()
    val statusStart = stringResource(R.string.host_untermenue_all_guests_mics)
    // Statuszeile: zeigt, ob der Befehl vom Server bestätigt wurde.
    val status = remember { mutableStateOf(statusStart) }
    // True while a command is in flight; it disables both buttons and makes senden return early,
    // so only one request runs at a time.
    val sending = remember { mutableStateOf(false) }

    fun senden(stumm: Boolean) {
        if (sending.value) return
        sending.value = true
        // AppTexte.s is used because this runs outside composition, where stringResource cannot be
        // called.
        status.value = AppTexte.s(R.string.host_untermenue_sending)
        scope.launch {
            // The result has three states: null means no room to send to, false means sent but not
            // confirmed by the server, and true means confirmed.
            val bestaetigt = viewModel.alleGaesteStumm(stumm)
            status.value = when (bestaetigt) {
                null -> AppTexte.s(R.string.host_untermenue_not_sent_no_room)
                false -> AppTexte.s(R.string.host_untermenue_sent_unconfirmed)
                true -> {
                    // The caller is notified only on a confirmed result, with the requested state,
                    // e.g. true after a confirmed mute.
                    onBestaetigt(stumm)
                    if (stumm) AppTexte.s(R.string.host_untermenue_all_muted)
                    else AppTexte.s(R.string.host_untermenue_all_unmuted)
                }
            }
            // Reset after every result, so the buttons become usable again whatever the answer
            // was.
            sending.value = false
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(androidx.compose.ui.graphics.Color.White.copy(alpha = 0.075f))
            .border(1.dp, androidx.compose.ui.graphics.Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                stringResource(R.string.host_untermenue_all_guests),
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                status.value,
                color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.56f),
                fontSize = 11.sp,
            )
        }
        // Both buttons go through senden, so they share the same in-flight guard and status line.
        OutlinedButton(
            onClick = { senden(stumm = true) },
            enabled = !sending.value,
            contentPadding = PaddingValues(horizontal = 10.dp),
        ) { Text(stringResource(R.string.host_untermenue_all_muted)) }
        OutlinedButton(
            onClick = { senden(stumm = false) },
            enabled = !sending.value,
            contentPadding = PaddingValues(horizontal = 10.dp),
        ) { Text(stringResource(R.string.host_untermenue_all_unmuted)) }
    }
}

/**
 * Zeile "Verbindung neu": stößt einen Neuaufbau der Verbindung an und meldet
 * das Ergebnis per Toast.
 */
@Composable
internal fun VerbindungNeuZeile(onClick: () -> Unit = {}) {
    val viewModel: HostUntermenueViewModel = hiltViewModel()
    val context = androidx.compose.ui.platform.LocalContext.current
    // Disables the button and replaces its label with "…" from the click until the view model's
    // callback reports back.
    val reconnecting = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF111D3A))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.Refresh,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = bwAccent,
        )
        Spacer(Modifier.size(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                stringResource(R.string.host_untermenue_reconnect_title),
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                stringResource(R.string.host_untermenue_reconnect_desc),
                color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.5f),
                fontSize = 11.sp,
            )
        }
        // onClick is called before the reconnect starts, so the caller can react, for example by
        // closing the menu, while the request is still running.
        TextButton(
            onClick = {
                onClick()
                reconnecting.value = true
                // Erfolg und Fehler laufen über denselben Rückruf zum Host zurück.
                val appContext = context.applicationContext
                viewModel.verbindungNeu { meldung ->
                    Toast.makeText(appContext, meldung, Toast.LENGTH_SHORT).show()
                    // This is the only place the flag is cleared, so the button stays disabled
                    // until verbindungNeu invokes its callback.
                    reconnecting.value = false
                }
            },
            enabled = !reconnecting.value,
        ) {
            Text(
                if (reconnecting.value) "…" else stringResource(R.string.host_untermenue_reconnect_button),
                color = bwAccent,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Liefert einen gemerkten Callback, der eine bestätigte Stummschaltung
 * aller Gäste an das ViewModel weiterreicht.
 */
@Composable
internal fun rememberAlleGaesteStummBestaetigt(): (Boolean) -> Unit {
    val viewModel: HostUntermenueViewModel = hiltViewModel()
    val scope = rememberCoroutineScope()
    val appContext = androidx.compose.ui.platform.LocalContext.current.applicationContext
    // Keyed on viewModel and scope, so callers get the same lambda instance across recompositions
    // and a new one only when either of them changes.
    return remember(viewModel, scope) {
        { wirksam: Boolean ->
            scope.launch { alleGaesteStummBestaetigt(viewModel, wirksam, appContext) }
            // The explicit Unit makes the lambda return Unit instead of the Job from launch,
            // matching the declared (Boolean) -> Unit type.
            Unit
        }
    }
}

/**
 * Anzeigewert der Fanclub-Mitglieder: die Zahl, "…" während des Ladens und
 * "–", wenn keine Zahl ermittelt werden konnte.
 */
@Composable
internal fun FanclubMitgliederWert(): String {
    val viewModel: HostUntermenueViewModel = hiltViewModel()
    val mitglieder = remember { mutableStateOf<Int?>(null) }
    // Separates "not loaded yet" from "loaded but no number", since both leave mitglieder at null.
    val geladen = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        mitglieder.value = viewModel.fanclubMitglieder()
        geladen.value = true
    }
    // Yields three cases: a number such as 42 gives "42", a finished load without a number gives
    // "–", and anything before that gives "…".
    return if (mitglieder.value != null) {
        mitglieder.value.toString()
    } else if (geladen.value) {
        "–"
    } else {
        "…"
    }
}

/**
 * Live-Statistik der laufenden Sendung: Peak-Zuschauer, verdiente Credits
 * und die Gesamtbesucher aus den Admin-Daten.
 */
@Composable
internal fun LiveStatistikZusatz(zuschauerPeak: Int) {
    val viewModel: HostUntermenueViewModel = hiltViewModel()
    // Collected as state, so each new credits value emitted by the session recomposes the credits
    // tile.
    val credits by viewModel.streamSession.streamCreditsEarned.collectAsState()
    val peakServer = remember { mutableStateOf<Int?>(null) }
    val tagesBesucher = remember { mutableStateOf<Int?>(null) }
    LaunchedEffect(Unit) {
        // With no admin data or no "stats" object, the effect stops here; both values stay null,
        // the peak shows "–" and the visitors line is hidden.
        val s = viewModel.adminDaten()?.optJSONObject("stats") ?: return@LaunchedEffect
        // -1 steht für "fehlt".
        peakServer.value = s.optInt("peak", -1).takeIf { it >= 0 }
        // Like the peak above, a missing or negative "total" becomes null, which hides the
        // visitors line.
        tagesBesucher.value = s.optInt("total", -1).takeIf { it >= 0 }
    }
    // Der lokale Peak der laufenden Sendung gilt als Untergrenze des Server-Peaks.
    val peak = peakServer.value?.let { maxOf(it, zuschauerPeak).toString() } ?: "–"
    // The peak combines both sources, e.g. server 40 and local 55 gives "55", server 60 and local
    // 55 gives "60"; without a server value it stays "–" even if a local peak exists.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Both tiles get weight 1, so they split the row's width equally.
            StatistikKachel("📈", peak, stringResource(R.string.host_untermenue_peak), bwAccent, Modifier.weight(1f))
            StatistikKachel("🪙", credits.toString(), stringResource(R.string.host_untermenue_credits), bwFunken, Modifier.weight(1f))
        }
        // The total-visitors line is drawn only once a non-negative total has arrived from the
        // admin data.
        tagesBesucher.value?.let { besucher ->
            androidx.compose.material3.Text(
                stringResource(R.string.host_untermenue_total_visitors, besucher),
                color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Card for a single statistic: the icon, the value in the given tint and a dimmed label, stacked
 * and centred; the modifier passed in comes first in the chain, so the caller's weight sizes the
 * card before clipping and padding are applied.
 */
@Composable
private fun StatistikKachel(icon: String, wert: String, label: String, tint: Color, modifier: Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(Color(0xFF111D3A))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(icon, fontSize = 24.sp)
        Spacer(Modifier.height(4.dp))
        Text(wert, color = tint, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Text(label, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
    }
}

// Host-Untermenues: Composable-Slot-Lambdas der Buttons (Entbannen, Stumm, Laut).
private val lambda1: @Composable RowScope.() -> Unit = {
  Text(stringResource(R.string.host_untermenue_unban), color = BwAccent, fontSize = 12.sp)
}
/**
 * The icon has no content description because the Text next to it already labels the button for
 * accessibility. The 4dp spacer keeps the icon from touching the label.
 */
private val lambda2: @Composable RowScope.() -> Unit = {
  Icon(Icons.AutoMirrored.Filled.VolumeOff, contentDescription = null,
       modifier = Modifier.size(16.dp), tint = Color.White)
  Spacer(Modifier.width(4.dp))
  Text(stringResource(R.string.host_untermenue_mute), color = Color.White, fontSize = 12.sp)
}
/**
 * Uses the same 16dp icon, 4dp gap and 12sp white text as lambda2, so the mute and unmute buttons
 * look alike when swapped.
 */
private val lambda3: @Composable RowScope.() -> Unit = {
  Icon(Icons.AutoMirrored.Filled.VolumeUp, contentDescription = null,
       modifier = Modifier.size(16.dp), tint = Color.White)
  Spacer(Modifier.width(4.dp))
  Text(stringResource(R.string.host_untermenue_unmute), color = Color.White, fontSize = 12.sp)
}

/**
 * Lädt die Sperrliste aus den Admin-Daten in [namen] (leere Einträge übersprungen) und meldet in
 * [geladen], ob die Admin-Daten erreichbar waren.
 */
internal suspend fun adminSperrlisteLaden(
    session: StreamSession,
    namen: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    geladen: androidx.compose.runtime.MutableState<Boolean>,
) {
    val data = session.signaling.getAdminData()
    val usernames = data?.optJSONObject("bans")?.optJSONArray("usernames")
    namen.clear()
    if (usernames != null) {
        for (i in 0 until usernames.length()) {
            val name = usernames.optString(i).takeIf { it.isNotBlank() } ?: continue
            namen.add(name)
        }
    }
    geladen.value = data != null
}

