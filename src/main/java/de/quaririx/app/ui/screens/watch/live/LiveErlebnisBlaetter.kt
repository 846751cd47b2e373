package de.quaririx.app.ui.screens.watch.live

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveFanclubResponse
import de.quaririx.app.data.remote.LiveSuperfanResponse

/** Rahmen für Fanclub-Blätter: schließen, Titel, Inhalt (rechteckige Blöcke; kein Bottom-Sheet). */
@Composable
fun LiveBlattRahmen(title: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RectangleShape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Column(Modifier.fillMaxWidth().padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Default.Close, contentDescription = stringResource(R.string.live_blaetter_close))
                }
            }
            Spacer(Modifier.height(6.dp))
            content()
        }
    }
}

/**
 * Body of the fanclub sheet: club info, emotes, superfan status and join or leave actions. The
 * three `frage*` flags only request confirmation from the caller.
 */
@Composable
fun LiveFanclubBlattBody(
    f: LiveFanclubResponse?,
    eigen: Boolean,
    vm: LiveErlebnisViewModel,
    kauf: State<Boolean>,
    sf: LiveSuperfanResponse?,
    frageBeitritt: MutableState<Boolean>,
    frageSuper: MutableState<Boolean>,
    frageAustritt: MutableState<Boolean>,
) {
    // With no fanclub data, a placeholder replaces the whole list.
    if (f == null) {
        Leer(stringResource(R.string.live_blaetter_unavailable))
        return
    }
    // The height cap keeps the list scrolling inside the card instead of growing without bound.
    LazyColumn(
        modifier = Modifier.fillMaxWidth().heightIn(max = 560.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item { SchwarzKasten { Text(stringResource(R.string.live_blaetter_fanclub_desc), color = Color.White); if (f.member) Text(stringResource(R.string.live_blaetter_fanclub_karte_offen_label), color = Color(0xFF4ADE80)) } }
        item { EinzeiligerHinweis(stringResource(R.string.live_blaetter_fanclub_profil_hint)) }
        if (f.emotes.isNotEmpty()) {
            item { EmoteUebersichtSektion(f) }
        }
        // Joining is offered only to non-members outside their own club who are not guests. It is
        // disabled while `kauf` is true, so a second purchase cannot start.
        if (!f.member && !eigen && !vm.isGuest()) {
            item {
                // This only raises the flag; the caller owns the confirmation dialog and the
                // actual join.
                OutlinedButton(onClick = { frageBeitritt.value = true }, enabled = !kauf.value) { Text(stringResource(R.string.live_blaetter_fanclub_join)) }
            }
        }
        if (sf != null) {
            item {
                SchwarzKasten {
                    Text(
                        if (sf.active) stringResource(R.string.live_blaetter_super_active) else stringResource(R.string.live_blaetter_super_days_left, sf.daysLeft),
                        color = Color(0xFFFBBF24),
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(sf.since, fontSize = 11.sp, color = Color(0xFFCBD5E1))
                }
            }
            item {
                if (sf.unlockedEmotes.isNotEmpty()) {
                    // Only the first 10 unlocked emotes are previewed. With none, the list item is
                    // empty.
                    EmoteVorschauRow(ids = sf.unlockedEmotes.take(10))
                }
            }
            item {
                val context = LocalContext.current
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The guest and registered branches exclude each other; the club's owner sees
                    // neither.
                    if (!eigen && vm.isGuest()) {
                        SchwarzKasten {
                            Text(stringResource(R.string.live_blaetter_super_guest_hint), color = Color(0xFFCBD5E1), fontSize = 12.sp)
                        }
                        // The register prompt needs an Activity. If the context is not one, the
                        // click does nothing.
                        OutlinedButton(onClick = { (context as? Activity)?.let { LiveCoinFlow.promptGuestRegister(it) } }, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.live_blaetter_super_guest_cta))
                        }
                    }
                    if (!eigen && !vm.isGuest()) {
                        Text(stringResource(R.string.live_blaetter_super_unlock_hint), color = Color(0xFF6B7280), fontSize = 11.sp)
                        OutlinedButton(onClick = { frageSuper.value = true }, enabled = !kauf.value) {
                            // Active status is offered as an extension; otherwise the button
                            // renews it.
                            Text(stringResource(if (sf.active) R.string.live_blaetter_super_extend else R.string.live_blaetter_super_renew))
                        }
                    }
                }
            }
        }
        // Leaving is offered only to members outside their own club, and is hidden while a
        // superfan status is active.
        if (f.member && !eigen && (sf == null || !sf.active)) {
            item { Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { TextButton(onClick = { frageAustritt.value = true }) { Text(stringResource(R.string.live_blaetter_fanclub_cancel), color = Color(0xFFE08AAA)) } } }
        }
    }
}
