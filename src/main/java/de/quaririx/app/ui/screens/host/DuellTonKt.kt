/*
 * Draws the host's duel control row and offers two composable readers of audio state held in
 * DuellTon. The mute button sends the toggled audibility to DuellTon.setzeStumm, and
 * rememberHostGegnerHoerbar turns DuellTon.nutzerStumm into Compose state. rememberKopfhoerer
 * measures headphones when it enters composition and again on every audio device change, then
 * exposes DuellTon.kopfhoerer. The kick confirmation is local state of the row, so nothing outside
 * sees an open dialog.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * Steuerzeile des Hosts: ein Knopf schaltet den Ton des Gegners stumm bzw. wieder an.
 * Rechts davon steht entweder der Knopf zum Beenden des Siegesumlaufs ([onBeenden]),
 * oder der Rauswurf-Knopf, der erst nach einer Rückfrage [onRauswerfen] auslöst.
 */
@Composable
fun DuellHostSteuerung(
    gegner: List<String>,
    gegnerHoerbar: Boolean,
    onRauswerfen: () -> Unit,
    modifier: Modifier = Modifier,
    onBeenden: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // Local flag for the kick confirmation. It lives only in this composition, so the question
    // disappears if the row leaves the screen.
    var frageOffen by remember { mutableStateOf(false) }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val knopfText = DuellTonLogik.knopfText(gegnerHoerbar)
        // The label names the action a press will take: mute while the opponent is audible, unmute
        // otherwise.
        val beschreibung = stringResource(if (gegnerHoerbar) R.string.duell_ton_mute_opponent else R.string.duell_ton_unmute_opponent)
        val hintergrund = if (gegnerHoerbar) KnopfFarbe.copy(alpha = 0.88f) else Color.Black.copy(alpha = 0.7f)
        SteuerKnopf(knopfText, beschreibung, hintergrund) {
            // The button keeps no state of its own. Its look changes only when the caller passes a
            // new gegnerHoerbar back in.
            DuellTon.setzeStumm(context, DuellTonLogik.umschalten(gegnerHoerbar))
        }
        // The weighted spacer pushes the second button to the right edge of the row.
        Spacer(Modifier.weight(1f))
        // A non-null onBeenden replaces the kick button entirely, so kicking cannot be reached
        // while the victory orbit can be ended.
        if (onBeenden != null) {
            val siegerBeschreibung = stringResource(R.string.orbit_siegesumlauf_beenden)
            SteuerKnopf(siegerBeschreibung, siegerBeschreibung, Color(0xFFB8860B).copy(alpha = 0.9f)) { onBeenden() }
        } else {
            val rauswurfText = stringResource(R.string.duell_ton_kick_partner_button)
            val rauswurfBeschreibung = stringResource(R.string.duell_ton_kick_partner_desc)
            SteuerKnopf(rauswurfText, rauswurfBeschreibung, Color(0xFFEF4444).copy(alpha = 0.85f)) {
                // Only opens the question. onRauswerfen runs solely from the dialog's confirm
                // button.
                frageOffen = true
            }
        }
    }

    if (frageOffen) {
        // Confirm, cancel and dismissing outside all clear frageOffen. Confirm clears it before
        // calling onRauswerfen, so the dialog closes even if that call removes the row.
        AlertDialog(
            onDismissRequest = { frageOffen = false },
            confirmButton = {
                TextButton(onClick = {
                    frageOffen = false
                    onRauswerfen()
                }) { Text(stringResource(R.string.duell_ton_kick)) }
            },
            dismissButton = { TextButton(onClick = { frageOffen = false }) { Text(stringResource(R.string.common_cancel)) } },
            title = { },
            text = {
                Text(DuellTonLogik.rauswurfFrage(gegner))
            },
        )
    }
}

@Composable
private fun SteuerKnopf(
    text: String,
    beschreibung: String,
    hintergrund: Color,
    onClick: () -> Unit,
) {
    // The clickable Box is at least 44 dp tall, which gives a larger touch target than the pill
    // drawn by the Text inside.
    Box(
        modifier = Modifier
            .heightIn(min = 44.dp)
            .clickable(
                onClickLabel = beschreibung,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        // With softWrap off and a single line, a long translation stays on one line instead of
        // making the pill taller.
        Text(
            text,
            modifier = Modifier
                .background(hintergrund, CircleShape)
                .padding(horizontal = 12.dp, vertical = 7.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            softWrap = false,
            maxLines = 1,
        )
    }
}

/**
 * Ob der Gegner für den Host hörbar ist; hängt vom lokalen Stumm-Schalter ab.
 */
@Composable
fun rememberHostGegnerHoerbar(): Boolean {
    val context = LocalContext.current

    // Gespeicherten Ton-Zustand einmal je Context laden.
    remember(context) { DuellTon.laden(context) }
    val stumm by DuellTon.nutzerStumm.collectAsState()
    // The first argument is fixed to true, so for the host the result depends only on the stored
    // mute flag.
    return DuellTonLogik.gegnerHoerbar(true, stumm)
}

/**
 * Ob gerade Kopfhörer angeschlossen sind; misst neu, sobald Audiogeräte hinzukommen
 * oder wegfallen.
 */
@Composable
fun rememberKopfhoerer(): Boolean {
    val context = LocalContext.current
    // Keyed on Unit, so it registers once per entry into composition and keeps the first context
    // even if LocalContext later changes.
    DisposableEffect(Unit) {
        DuellTon.laden(context)
        DuellTon.kopfhoererMessen(context)
        // If the audio service does not come back as an AudioManager, no callback is registered
        // and only the first measurement above takes effect.
        val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val gegenruf = object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(extra: Array<out AudioDeviceInfo>?) {
                DuellTon.kopfhoererMessen(context)
            }
            override fun onAudioDevicesRemoved(extra: Array<out AudioDeviceInfo>?) {
                DuellTon.kopfhoererMessen(context)
            }
        }
        // With a null handler, callbacks run on the main looper. Each one re-measures rather than
        // reading the passed device list, which is why that list is ignored.
        am?.registerAudioDeviceCallback(gegenruf, null)
        onDispose { am?.unregisterAudioDeviceCallback(gegenruf) }
    }
    // Reading the value here makes each change to DuellTon.kopfhoerer recompose the caller.
    return DuellTon.kopfhoerer.collectAsState().value
}

/**
 * Colour of the mute button while the opponent is audible.
 */
private val KnopfFarbe = Color(0xFF6C63FF)
