/*
 * Draws one comment from a list as a rounded, faintly tinted card with three parts: a header with
 * the author and moderation status, the comment text, and two buttons. The class holds the list
 * and a moderation callback. Calling it with an index reads the comment at that position. Each
 * button passes that comment to the callback, with the status "approved" or "rejected".
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.ClipComment
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary

// Renders one comment of a managed post together with its moderation buttons.
class ManagedPostEditorCommentItem(
    val items: kotlin.collections.List<ClipComment>,
    val onModerateComment: kotlin.Function2<@kotlin.ParameterName(name = "comment") ClipComment, @kotlin.ParameterName(name = "status") String, kotlin.Unit>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie in 0 until items.size, otherwise this lookup throws
        // IndexOutOfBoundsException.
        val comment = items[index]
        // Clip comes before background so the tint follows the rounded corners, and padding comes
        // after so the tint also covers the padded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White.copy(alpha = 0.05f))
                .padding(10.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null username falls back to a string resource instead of showing an empty
                // name.
                Text(
                    text = comment.username ?: stringResource(R.string.comscr_user_fallback),
                    color = wbTextPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                // The weighted spacer takes all leftover row width, which pushes the status to the
                // right edge.
                Spacer(Modifier.weight(1f))
                // A null status is shown as "approved", the same string the approve button sends.
                Text(
                    text = comment.status ?: "approved",
                    color = wbTextTertiary,
                    fontSize = 11.sp
                )
            }
            Text(
                text = comment.text ?: "",
                modifier = Modifier.padding(top = 4.dp),
                color = wbTextSecondary,
                fontSize = 13.sp
            )
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keying remember on both the callback and the comment means a new comment at this
                // index rebuilds the lambda, so a click never reports a stale comment.
                val onApprove = remember(onModerateComment, comment) {
                    { onModerateComment(comment, "approved") }
                }
                TextButton(onClick = onApprove) {
                    Text("Freigeben")
                }
                val onReject = remember(onModerateComment, comment) {
                    { onModerateComment(comment, "rejected") }
                }
                TextButton(onClick = onReject) {
                    Text("Ablehnen")
                }
            }
        }
    }
}
