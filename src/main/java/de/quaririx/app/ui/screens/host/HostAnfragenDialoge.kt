/*
 * Renders the host's dialogs for incoming requests: one alert for a duel or duet invitation, and
 * two bottom sheets that list pending guest camera and voice requests. Each composable keeps no
 * state of its own and reports every decision through callbacks. The caller owns the request
 * lists, so a row disappears only after the caller passes in a new list. The camera and voice
 * sheets share the same row layout. The camera sheet hands the whole request object to its
 * callbacks, while the voice sheet hands over only the request's peerId.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.GuestVoiceRequest
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt

/**
 * Eingehende Duell-Einladung an den Host (mit [duett] eine Duett-Einladung). Annehmen meldet `true`,
 * Ablehnen oder Schließen des Dialogs meldet `false`.
 */
@Composable
internal fun HostDuellEinladungEingang(
    herausforderer: String,
    containerColor: Color,
    duett: Boolean = false,
    onAntwort: (angenommen: Boolean) -> Unit,
) {
    // Dismissing the dialog and tapping decline both call onAntwort(false), so the caller cannot
    // tell the two apart; tapping outside the dialog or pressing back counts as declining. In the
    // duet case, the challenger appears as a literal "@name " prefix before the resource text. In
    // the duel case, the name goes in as a format argument of the resource.
    AlertDialog(
        onDismissRequest = { onAntwort(false) },
        shape = RoundedCornerShape(20.dp),
        containerColor = containerColor,
        title = { Text(if (duett) AppTexte.s(R.string.battleinv_wave_duet) else "⚔️ Duell-Einladung", color = Color.White) },
        text = {
            Text(
                if (duett) "@$herausforderer " + AppTexte.s(R.string.battleinv_duet_text)
                else AppTexte.s(R.string.hostbody_duel_challenge, herausforderer),
                color = Color.White.copy(alpha = 0.8f),
            )
        },
        confirmButton = {
            AktionsKnopf(
                onClick = { onAntwort(true) },
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6C63FF)),
                shape = RoundedCornerShape(12.dp),
            ) { Text("Annehmen", color = Color.White, fontWeight = FontWeight.Bold) }
        },
        dismissButton = {
            TextButton(onClick = { onAntwort(false) }) {
                // Declining is a text-only button at lower alpha, so confirming remains the one
                // emphasized action.
                Text("Ablehnen", color = Color.White.copy(alpha = 0.7f))
            }
        },
    )
}

/**
 * Lists pending guest camera requests, each with allow and decline buttons. Nothing is removed
 * here; the caller must drop a handled request from anfragen for its row to go away.
 */
@Composable
internal fun HostKameraAnfragenBlatt(
    anfragen: List<GuestCamRequest>,
    containerColor: Color,
    onSchliessen: () -> Unit,
    onErlauben: (GuestCamRequest) -> Unit,
    onAblehnen: (GuestCamRequest) -> Unit,
) {
    // Closing the sheet calls only onSchliessen and fires no per-request callback, so every listed
    // request stays pending.
    LichtvorhangBlatt(
        onDismissRequest = onSchliessen,
        containerColor = containerColor,
        contentColor = Color.White,
    ) {
        // The two padding modifiers stack: 16dp on all sides, then an inner 32dp at the bottom,
        // which gives 48dp of bottom space in total.
        Column(
            modifier = Modifier.padding(16.dp).padding(bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The count is read from the list passed to this composition, so three pending
            // requests show "Beam me up (3)". The title updates only when the caller supplies a
            // new list.
            Text(
                "Beam me up (${anfragen.size})",
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(12.dp))
            // Über eine Kopie iterieren, damit Änderungen der Liste die Schleife nicht stören
            anfragen.toList().forEach { req ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White.copy(alpha = 0.07f))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the name all the width left after the buttons, so a long
                    // name wraps instead of pushing the buttons out of the row.
                    Text(
                        text = req.username,
                        color = Color.White,
                        modifier = Modifier.weight(1f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The fixed 34dp height and 12dp horizontal padding keep both buttons small
                    // enough to share one row with the name.
                    AktionsKnopf(
                        onClick     = { onErlauben(req) },
                        colors      = ButtonDefaults.buttonColors(containerColor = Color(0xFF00C853)),
                        modifier    = Modifier.height(34.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp),
                    ) { Text("Erlauben", fontSize = 12.sp, fontWeight = FontWeight.Bold) }
                    Spacer(Modifier.width(6.dp))
                    // Both callbacks receive the full GuestCamRequest, so the caller can match the
                    // request by any of its fields.
                    OutlinedButton(
                        onClick    = { onAblehnen(req) },
                        border     = BorderStroke(1.dp, Color(0xFFFF5252)),
                        modifier   = Modifier.height(34.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp),
                    ) { Text("Ablehnen", fontSize = 12.sp, color = Color(0xFFF87171)) }
                }
            }
        }
    }
}

/** Sprach-Anfragen des Hosts. Listet pending voice-requests mit Erlauben/Ablehnen. */
@Composable
internal fun HostSprachAnfragenBlatt(
    anfragen: List<GuestVoiceRequest>,
    containerColor: Color,
    onSchliessen: () -> Unit,
    onErlauben: (peerId: String) -> Unit,
    onAblehnen: (peerId: String) -> Unit,
) {
    // Has the same layout and dismiss behavior as the camera sheet, but for voice requests.
    // Closing it leaves all requests pending, and rows change only when the caller changes
    // anfragen.
    LichtvorhangBlatt(
        onDismissRequest = onSchliessen,
        containerColor = containerColor,
        contentColor = Color.White,
    ) {
        Column(
            modifier = Modifier.padding(16.dp).padding(bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Unlike the camera sheet's fixed title, the count here goes into a string resource as
            // a format argument.
            Text(
                AppTexte.s(R.string.hostbody_voice_requests_n, anfragen.size),
                color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(12.dp))
            // Über eine Kopie iterieren, damit Änderungen der Liste die Schleife nicht stören
            anfragen.toList().forEach { req ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White.copy(alpha = 0.07f))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The microphone prefix marks these rows as voice requests.
                    Text(
                        text = "🎙️ ${req.username}",
                        color = Color.White, modifier = Modifier.weight(1f),
                        fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                    )
                    // Only peerId reaches the caller. If two entries share a peerId, their buttons
                    // send the same id and cannot be told apart.
                    AktionsKnopf(
                        onClick     = { onErlauben(req.peerId) },
                        colors      = ButtonDefaults.buttonColors(containerColor = Color(0xFF00C853)),
                        modifier    = Modifier.height(34.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp),
                    ) { Text("Erlauben", fontSize = 12.sp, fontWeight = FontWeight.Bold) }
                    Spacer(Modifier.width(6.dp))
                    // Declining also passes just the peerId, matching the allow callback.
                    OutlinedButton(
                        onClick    = { onAblehnen(req.peerId) },
                        border     = BorderStroke(1.dp, Color(0xFFFF5252)),
                        modifier   = Modifier.height(34.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp),
                    ) { Text("Ablehnen", fontSize = 12.sp, color = Color(0xFFF87171)) }
                }
            }
        }
    }
}
