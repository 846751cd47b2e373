/*
 * Renders a TeilenInfo as a tappable row card: a 64dp tile on the left, then a text column. The
 * art value picks the emoji and label, and bild decides whether the tile shows a cropped remote
 * image or a coloured emoji placeholder. Tapping calls TeilenErkennung.oeffnen with the captured
 * context and info. When LocalDmDoppeltipp provides a handler, a double tap runs that handler as
 * well.
 */
package de.quaririx.app.ui.share

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import coil.compose.AsyncImage
import de.quaririx.app.ui.screens.chats.LocalDmDoppeltipp

/**
 * Vorschau-Karte fuer einen geteilten Beitrag: halbtransparente weisse Karte
 * (abgerundete Ecken, 220–270dp breit) mit Bild oder Emoji-Platzhalter,
 * Art-Label und Titel. Tippen oeffnet den Beitrag via [TeilenErkennung].
 */
@Composable
fun TeilenKarte(info: TeilenInfo) {
    // Read once during composition, because the click lambdas run outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current
    // Any art other than "live" or "clip", for example "video", falls back to the post emoji and
    // label.
    val (emoji, label) = when (info.art) {
        "live" -> "🔴" to "LIVE"
        "clip" -> "▶" to "Clip"
        else -> "🖼" to "Post"
    }
    // Clip comes before background so the tint follows the rounded corners. Padding comes after
    // the click modifier, so the padded margin is also part of the touch target.
    Row(
        modifier = Modifier
            .widthIn(min = 220.dp, max = 270.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .then(
                // Ist ein Doppeltipp-Handler gesetzt, bleibt er neben dem Einzeltipp erhalten.
                LocalDmDoppeltipp.current.let { doppel ->
                    if (doppel == null) Modifier.clickable(role = Role.Button) { TeilenErkennung.oeffnen(context, info) }
                    else Modifier.combinedClickable(
                        onClick = { TeilenErkennung.oeffnen(context, info) },
                        onDoubleClick = doppel,
                        role = Role.Button
                    )
                }
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dark background fills the tile until the loaded image is drawn over it.
        if (info.bild != null) {
            AsyncImage(
                model = info.bild,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF1B2745))
            )
        } else {
            // Only "live" gets a real two-colour gradient. The other branch uses a gradient with
            // identical stops, which is a flat colour, so both branches can pass a Brush.
            Box(
                // Kein Bild: Farbflaeche mit grossem Emoji als Platzhalter.
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        if (info.art == "live") Brush.linearGradient(listOf(Color(0xFFFF2D55), Color(0xFF5E55F0)))
                        else Brush.linearGradient(listOf(Color(0xFF1B2745), Color(0xFF1B2745)))
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(emoji, fontSize = 26.sp)
            }
        }
        Spacer(Modifier.width(10.dp))
        // With weight(1f) the column takes only the width left after the tile and spacer. At the
        // 270dp maximum that is 270 − 16 padding − 64 − 10 = 180dp, so a long title is cut off
        // instead of widening the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Mit Bild steht das Emoji nicht in der Kachel, daher hier vor dem Label.
            Text(
                text = if (info.bild != null) "$emoji $label" else label,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            // A title of only whitespace is skipped, so the card then shows just the label and the
            // footer line.
            if (info.titel.isNotBlank()) {
                Text(
                    info.titel,
                    color = Color.White.copy(alpha = 0.9f),
                    fontSize = 13.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The footer text is fixed and is the same on every card, whatever info.link holds.
            Text("beispiel.example", color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp)
        }
    }
}
