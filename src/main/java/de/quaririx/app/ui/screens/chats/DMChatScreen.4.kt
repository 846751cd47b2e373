package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import de.quaririx.app.data.model.DMGameInvite
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.wbNeonBlue

/**
 * Card for a game invite in the chat. A null invite still renders: it shows fallbackTitle and the
 * old-invite text, and opening is disabled.
 */
@Composable
private fun GameInviteMessageCard(invite: DMGameInvite?, fallbackTitle: String, onOpen: (DMGameInvite) -> Unit) {
        // One base colour tints both the card (alpha 0.12) and the icon circle (alpha 0.20), so
        // the circle reads darker than the card.
        val violet = Color(0xFF7C4DFF)
        Row(
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(violet.copy(0.12f))
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Box(
                Modifier.size(38.dp).clip(CircleShape).background(violet.copy(0.20f)),
                Alignment.Center
            ) {
                Icon(Icons.Default.SportsEsports, null, Modifier.size(20.dp), tint = Color(0xFFB79CFF))
            }
            // weight(1f) gives the text column all width left beside the icon, pushing the button
            // to the end.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(invite?.title ?: fallbackTitle, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(
                    if (invite != null) stringResource(R.string.dmchat_playable_together)
                    else stringResource(R.string.dmchat_old_invite),
                    color = bwText2,
                    fontSize = 11.sp
                )
            }
            // Keyed on invite and onOpen so the click lambda is rebuilt only when either changes.
            // The null check keeps a click from ever passing a missing invite.
            val openInvite = remember(invite, onOpen) { { if (invite != null) onOpen(invite) } }
            TextButton(
                onClick = openInvite,
                enabled = invite != null,
                colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFB79CFF))
            ) {}
        }
}


/**
 * Same layout as the game invite card, but accent tints the background, the icon circle and the
 * icon itself.
 */
@Composable
private fun InteractionMessageCard(
    icon: ImageVector,
    title: String,
    subtitle: String,
    accent: Color = wbNeonBlue
) {
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(accent.copy(0.12f))
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Box(
            Modifier.size(38.dp).clip(CircleShape).background(accent.copy(0.20f)),
            Alignment.Center
        ) {
            Icon(icon, null, Modifier.size(20.dp), tint = accent)
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(title, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, color = bwText2, fontSize = 11.sp)
        }
    }
}
