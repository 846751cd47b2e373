/*
 * Renders one participant row of a table list: a circular avatar, the user's handle above a status
 * line, and at the end either a "you" label or a kick button. The status line shows the first case
 * that matches: host role, camera active, raised hand, otherwise viewer. The kick button appears
 * only when the viewer is the host and the row is not the current user.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.components.AvatarImage

@Composable
internal fun TableUserKickRowContent(
    user: GuestInfo,
    isCurrentUser: Boolean,
    isHostViewer: Boolean,
    isCam: Boolean,
    onKick: (String) -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The avatar backdrop gets a stronger tint when the camera is active and a faint white
        // otherwise, and the clip keeps it circular.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(CircleShape)
                .background(if (isCam) Color(0xFF6C63FF).copy(alpha = 0.28f) else Color.White.copy(alpha = 0.08f)),
            contentAlignment = Alignment.Center,
        ) {
            // An empty username falls back to the letter 'U' instead of its first character.
            AvatarImage(
                user.avatar,
                size = 34.dp,
                fallbackChar = user.username.firstOrNull() ?: 'U',
            )
        }
        // Weight 1 gives this column all leftover width, so the trailing label or button stays at
        // the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "@${user.username}",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
            Text(
                text = when {
                    // Order matters here: a host with the camera on still reads "Host". The role
                    // must equal exactly "host" to match.
                    user.role == "host" -> "Host"
                    isCam -> stringResource(R.string.commtable_cam_active)
                    user.handRaised -> stringResource(R.string.commtable_hand_raised)
                    else -> stringResource(R.string.commtable_viewer)
                },
                color = Color.White.copy(alpha = 0.58f),
                fontSize = 10.sp,
            )
        }
        // Checking the current user first means a host sees the "you" label on their own row and
        // gets no button to kick themselves.
        if (isCurrentUser) {
            Text(
                text = stringResource(R.string.commtable_you),
                color = Color.White.copy(alpha = 0.52f),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
        } else if (isHostViewer) {
            // The username, not any other id, is what identifies the user to kick.
            TextButton(onClick = { onKick(user.username) }) {
                Text(
                    "Kick",
                    color = Color(0xFFFF524F),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
