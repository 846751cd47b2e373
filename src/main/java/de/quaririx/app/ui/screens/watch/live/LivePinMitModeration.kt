/*
 * Turns two StateFlows into a LiveModZugang and shows the pinned message with an unpin control.
 * rememberLiveModZugang collects the live status and the role map, and it builds a new zugang
 * whenever either value or any argument changes. LivePinMitModeration reads zugang.status to
 * decide whether the unpin control appears. It sends the "unpin" action through zugang.aktion, and
 * the laeuft flag blocks repeat taps until the answer comes back.
 */
package de.quaririx.app.ui.screens.watch.live

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WBFein
import kotlinx.coroutines.flow.StateFlow

/**
 * Baut den Moderationszugang aus dem Live-Status und der Rollenkarte des Raums; er folgt beiden
 * Flows. [raumName] ist der eigene Name (der Host im eigenen Raum), [raumLabel] der Host.
 */
@Composable
fun rememberLiveModZugang(
    modStatus: StateFlow<LiveModStatus>,
    uiRollen: StateFlow<Map<String, String>>,
    raumName: String?,
    raumLabel: String?,
    aktionenBoss: (String, String, Int, (Boolean, String?) -> Unit) -> Unit,
): LiveModZugang {
    // collectAsState recomposes on each new value, and the value is passed as a remember key
    // below.
    val status = modStatus.collectAsState().value
    val rollen = uiRollen.collectAsState().value
    // Keys are compared with equals, so an equal status or role map keeps the old zugang. If the
    // caller passes a new aktionenBoss lambda instance, a new zugang is built.
    return remember(status, rollen, raumName, raumLabel, aktionenBoss) {
        LiveModZugang(
            status = status,
            rollen = rollen,
            eigenerName = raumName,
            hostName = raumLabel,
            aktion = aktionenBoss,
        )
    }
}

/**
 * Die gepinnte Nachricht; mit Pin-Recht steht daneben „Lösen“, das die Nachricht über den
 * Moderationszugang löst. Ohne Pin wird nichts gezeigt.
 */
@Composable
fun LivePinMitModeration(
    pin: LivePin?,
    zugang: LiveModZugang,
    modifier: Modifier = Modifier,
) {
    // Returns before remember, so a null pin leaves no state behind.
    if (pin == null) return
    val ctx = LocalContext.current
    // Ein Lösen zur Zeit; ein zweiter Tipp während der Anfrage wird verworfen.
    val laeuft = remember(pin) { mutableStateOf(false) }
    Row(
        modifier = modifier
            .background(WBFein.glass, RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f, fill = false)) {
            Text(pin.from, style = BlattKlein.copy(color = WBFein.accentText, fontWeight = FontWeight.SemiBold), maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(pin.text, style = BlattText, maxLines = 3, overflow = TextOverflow.Ellipsis)
        }
        // Without pin rights, the message shows without any control.
        if (zugang.status.darfPinnen) {
            Text(
                stringResource(R.string.livemod_unpin),
                style = BlattKlein.copy(color = WBFein.text),
                modifier = Modifier
                    .background(WBFein.hairline, RoundedCornerShape(10.dp))
                    .clickable(enabled = !laeuft.value) {
                        // Set before the request; clickable(enabled = false) then ignores taps
                        // until the callback clears it, whether or not the action succeeded.
                        laeuft.value = true
                        // The target is pin.from and the duration is 0. Unlike LiveModZeile, there
                        // is no lebt check, so the callback writes state and shows the toast even
                        // after the row has left.
                        zugang.aktion("unpin", pin.from, 0) { ok, meldung ->
                            laeuft.value = false
                            // liveModMeldung has no branch for "unpin", so a success without a
                            // hint code shows livemod_ok.
                            Toast.makeText(ctx, liveModMeldung(ctx, ok, meldung, "unpin"), Toast.LENGTH_SHORT).show()
                        }
                    }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            )
        }
    }
}
