/*
 * Draws one chat message as a single compact line. The line holds optional badges, then the sender
 * name, then the message text cut off with an ellipsis.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextSecondary

/**
 * The row has a fixed 18dp height, so each text stays on one line and the message text gets
 * whatever width the badges and name leave.
 */
@Composable
private fun CompactChannelMessageRow(
    message: ChannelMessage
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(18.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each badge is drawn only when its value is non-null; with both null the row starts
        // directly with the name.
        message.civBadge?.let {
            Text(
                text = it,
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 9.sp,
                maxLines = 1
            )
        }
        message.purchasedBadge?.let {
            Text(
                text = it,
                color = Color(0xFFFFC857),
                fontSize = 9.sp,
                maxLines = 1
            )
        }
        // A null cosmeticIcon adds nothing, so the name shows alone; otherwise the icon is joined
        // in front of the name with no space. The width cap of 86dp makes long names ellipsize
        // instead of squeezing the message.
        Text(
            text = (message.cosmeticIcon.orEmpty() + message.effectiveDisplayName),
            color = wbNeonBlue,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.widthIn(max = 86.dp)
        )
        // weight(1f) gives the message all row width left after its siblings are measured, so this
        // is the text that gets truncated first.
        Text(
            text = message.content,
            color = wbTextSecondary,
            fontSize = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
    }
}
