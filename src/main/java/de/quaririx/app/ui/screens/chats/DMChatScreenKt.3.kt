package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.ui.components.tiefraum.sternenstaub
import de.quaririx.app.ui.share.TeilenErkennung
import de.quaririx.app.ui.theme.Tiefraum
import de.quaririx.app.ui.theme.bewegungReduziert
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import kotlinx.coroutines.launch

@Composable
private fun MessageBubble(
    message: DMMessage,
    isOwn: Boolean,
    onReactionClick: (String) -> Unit,
    reactions: List<DmReaktion> = emptyList(),
    replyTo: DMMessage? = null,
    onReply: (String) -> Unit = {},
    onLongPress: () -> Unit = {},
    onMediaClick: (DMMessage) -> Unit = {},
    onReactionSelect: (String) -> Unit = {},
    // Eigene Chat-Farben
    ownColor: Color? = null,
    otherColor: Color? = null,
    /** Highlight: echte Bubble im Tiefraum-Look */
    highlight: Boolean = false,
    onHighlightChange: ((String) -> Unit)? = null,
    /** Farbe des Lichtrands */
    glowColor: Color = Tiefraum.cyan,
    /** Doppeltipp auf die Blase; null = kein Doppeltipp */
    onGlowDone: (() -> Unit)? = null,
) {
    // Share detection reruns only when the message id or content changes, not on every
    // recomposition.
    val teilen = remember(message.id, message.content) {
        TeilenErkennung.aus(message)
    }
    // Reine Medien und Teilen-Nachrichten rendern ohne Blasenhülle
    val bloss = message.type == "image" || message.type == "video" || teilen != null
    // Pure media and share messages get no fill, so only their own content shows.
    val farbe = if (bloss) Color.Transparent
        else if (isOwn) ownColor ?: bwAccent
        else otherColor ?: bwCard
    // This type list must match the one in leuchtbar below; otherwise dark text lands on a plain
    // background or light text on the gradient.
    val schrift = when {
        // Highlight: die echte Bubble füllt sich im Verlauf
        highlight && !bloss && message.type !in setOf(
            "audio", "game_invite", "effect_share", "beam",
        ) -> Tiefraum.grund
        else -> bwText
    }
    val blase = DmBlase
    val formHülle = RoundedCornerShape(blase.radius)
    val leuchtbar = highlight && !bloss && message.type !in setOf(
        "audio", "game_invite", "effect_share", "beam",
    )
    val ring = remember { LichtringZustand() }
    val reduziert = bewegungReduziert()
    val scope = rememberCoroutineScope()
    // Ring übernimmt die Leuchtfarbe, sobald sie sich ändert
    LaunchedEffect(glowColor) {
        ring.farbe = glowColor
    }
    // Stays null when onGlowDone is null, so the bubble then has no double-tap handler.
    val doppeltipp: (() -> Unit)? = onGlowDone?.let { tipp ->
        {
            tipp()
            if (!reduziert) {
                // With reduced motion the ring colour is not set again after the tap.
                scope.launch { ring.farbe = glowColor }
            }
        }
    }
    // The opposite side keeps a gap of blase.gegenseite, so a bubble never spans the full width.
    Column(
        modifier = Modifier.fillMaxWidth().padding(
            start = if (isOwn) blase.gegenseite else 0.dp,
            end = if (isOwn) 0.dp else blase.gegenseite,
        ),
        horizontalAlignment = if (isOwn) Alignment.End else Alignment.Start,
    ) {
        // lichtring comes before clip so the ring is not cut to the rounded shape; the background
        // comes after clip so it follows the corners.
        Box(
            modifier = sternenstaub(
                Modifier
                    .lichtring(ring)
                    .clip(formHülle)
                    .then(if (leuchtbar) Modifier.background(Tiefraum.verlauf)
                        else Modifier.background(farbe)),
                // Sternenstaub nur mit Highlight
                leuchtbar,
            )
                .combinedClickable(
                    onLongClick = onLongPress,
                    onDoubleClick = doppeltipp,
                    onClick = {},
                )
                .then(if (bloss) Modifier.padding(4.dp)
                    else Modifier.padding(horizontal = blase.innenH, vertical = blase.innenV)),
        ) {
            // Content below can read the same double-tap handler, including null.
            CompositionLocalProvider(LocalDmDoppeltipp provides doppeltipp) {
                Text(message.content, color = schrift)
            }
        }
        // The highlight callback is passed on only when one is given.
        if (onHighlightChange != null) {
            DmReaktionsZeile(reactions, onReply, onHighlightChange)
        } else {
            DmReaktionsZeile(reactions, onReply)
        }
        Text(
            formatMessageTime(message.createdAt),
            modifier = Modifier.padding(horizontal = 4.dp),
            color = bwText2.copy(alpha = 0.6f),
            fontSize = 10.sp,
        )
    }
}
