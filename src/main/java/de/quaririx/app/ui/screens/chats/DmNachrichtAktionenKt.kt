/*
 * Builds the long-press menu for one direct message as a bottom sheet, plus a dialog for reporting
 * a message with a reason. The sheet chooses its entries from the message and the flags passed in:
 * reaction chips, reply and forward, copy, and report. Each entry only invokes a callback from the
 * caller; neither the sheet nor the dialog closes itself, so the caller must hide them after an
 * action or on onSchliessen. The dialog keeps the chosen reason key in local state and passes only
 * that key to onMelden.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Shortcut
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.theme.Tiefraum

/**
 * Order here is the order of the chips in the sheet. The first entry is also matched literally
 * when drawing, so replacing it changes which chip gets the cyan style.
 */
val SCHNELL_REAKTIONEN: List<String> =
    listOf("✦", "❤️", "😂", "👍", "👏", "🔥", "😮")

/**
 * Fester Stil der Aktions-Blätter (#120A24, unabhängig von hell/dunkel) —
 * Symbol und Beschriftung in Weiß, der Reaktions-Chip lebt von Lila; nur der
 * Melden-Eintrag bleibt im allgemeinen Rot.
 */
@Composable
fun DmNachrichtAktionenBlatt(
    nachricht: DMMessage,
    eigene: Boolean,
    reaktionenAn: Boolean,
    meine: Set<String>,
    onReaktion: (String) -> Unit,
    onAntworten: () -> Unit,
    onWeiterleiten: () -> Unit,
    onKopieren: () -> Unit,
    onMelden: () -> Unit,
    onSchliessen: () -> Unit,
) {
    // Passed as the sheet's contentColor, and the rows below also default to white.
    val weiss = Color.White
    LichtvorhangBlatt(onDismissRequest = onSchliessen, containerColor = Color(0xFF120A24), contentColor = weiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 4.dp)
        ) {
            // Reactions need both the caller's switch and a positive id. A message with id 0 or
            // less gets no reaction, reply, forward or report entry, so at most the copy row is
            // left.
            if (reaktionenAn && nachricht.id > 0) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        4.dp,
                        Alignment.CenterHorizontally
                    ),
                    verticalAlignment = Alignment.Top,
                ) {
                    SCHNELL_REAKTIONEN.forEach { emoji ->
                        val aktiv = emoji in meine
                        // Seven chips share the row with six 4 dp gaps. On 328 dp of content
                        // width, each chip gets about (328 − 24) / 7 ≈ 43 dp. On wider screens
                        // each chip stops at 48 dp, and the spacedBy alignment centres the group.
                        Box(
                            // Gleich breite runde Chips, höchstens 48 dp groß
                            modifier = Modifier
                                .weight(1f, fill = false)
                                .widthIn(max = 48.dp)
                                .aspectRatio(1f)
                                .clip(CircleShape)
                                .background(if (aktiv) KameraFarben.lila else Color.White.copy(alpha = 0.08f))
                                .clickable { onReaktion(emoji) },
                            contentAlignment = Alignment.Center,
                        ) {
                            // Compared by string value, so only this exact symbol gets the cyan
                            // tint and the larger size. The other emoji keep their own colours at
                            // 22 sp.
                            if (emoji == "✦") {
                                Text(text = emoji, color = Tiefraum.cyan, fontSize = 24.sp)
                            } else {
                                Text(text = emoji, fontSize = 22.sp)
                            }
                        }
                    }
                }
                // Lies inside the reaction block, so the gap above the rows appears only when the
                // chips are shown.
                Spacer(Modifier.height(12.dp))
            }

            // Reply and forward both need a positive id, the same rule as reactions.
            if (nachricht.id > 0) {
                AktionsZeile(
                    Icons.AutoMirrored.Filled.Reply,
                    stringResource(R.string.dm_antworten),
                    onAntworten
                )
                AktionsZeile(
                    Icons.Filled.Shortcut,
                    stringResource(R.string.dm_weiterleiten),
                    onWeiterleiten
                )
            }
            // Copy does not depend on the id, only on displayText having a non-blank character. A
            // whitespace-only message therefore offers no copy entry.
            if (nachricht.displayText.isNotBlank()) {
                AktionsZeile(
                    Icons.Filled.ContentCopy,
                    stringResource(R.string.dm_kopieren),
                    onKopieren
                )
            }
            // Report is offered only for messages that are not the user's own. It passes the red
            // tint, which colours both its icon and its label.
            if (!eigene && nachricht.id > 0) {
                AktionsZeile(
                    Icons.Filled.Flag,
                    stringResource(R.string.dm_melden),
                    onMelden,
                    KameraFarben.rot
                )
            }
        }
    }
}

/**
 * Draws one full-width tappable entry. The clip comes before clickable so the touch ripple follows
 * the 14 dp rounded corners. The padding comes after it so the padded area is also part of the tap
 * target. The icon has no content description because the title next to it carries the meaning.
 */
@Composable
private fun AktionsZeile(
    icon: ImageVector,
    titel: String,
    onClick: () -> Unit,
    inhalt: Color = Color.White,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = inhalt)
        Spacer(Modifier.width(14.dp))
        Text(titel, color = inhalt, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Melden mit Begründung. */
@Composable
fun DmMeldenDialog(
    onMelden: (grund: String) -> Unit,
    onSchliessen: () -> Unit,
) {
    // The first value of each pair is the fixed key handed to onMelden, and the second is the
    // localized label shown to the user. Adding a reason means adding a pair here, along with
    // whatever the caller expects for that key.
    val gruende = listOf(
        "spam" to stringResource(R.string.dm_grund_spam),
        "belaestigung" to stringResource(R.string.dm_grund_belaestigung),
        "unangemessen" to stringResource(R.string.dm_grund_unangemessen),
        "betrug" to stringResource(R.string.dm_grund_betrug),
        "sonstiges" to stringResource(R.string.dm_grund_sonstiges),
    )
    // Starts as null and survives recomposition, but it resets whenever the dialog leaves
    // composition and is shown again. The confirm button is disabled until this is set, and on tap
    // it calls onMelden with the key, such as "spam", without closing the dialog.
    var wahl by remember { mutableStateOf<String?>(null) }
    AlertDialog(
        onDismissRequest = onSchliessen,
        title = { Text(stringResource(R.string.dm_melden_titel)) },
        text = {
            Column {
                // Tapping the row and tapping the radio button set the same key, so either one
                // selects the reason. Only one key is held at a time.
                gruende.forEach { (key, label) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { wahl = key }
                            .padding(vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(
                            selected = wahl == key,
                            onClick = { wahl = key },
                            colors = RadioButtonDefaults.colors(selectedColor = KameraFarben.cyan),
                        )
                        Text(label, color = Color.White)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                enabled = wahl != null,
                onClick = { wahl?.let(onMelden) },
            ) { Text(stringResource(R.string.dm_melden_bestaetigen)) }
        },
        dismissButton = {
            TextButton(onClick = onSchliessen) { Text(stringResource(R.string.abbrechen)) }
        },
        containerColor = Color(0xFF160C2C),
    )
}
