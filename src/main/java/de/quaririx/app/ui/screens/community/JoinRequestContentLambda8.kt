/*
 * Renders one entry of a lazy list of join requests as a rounded dark card, reading the request by
 * index from the list given at construction. The card stacks a name line, an optional message, a
 * meta line and two buttons, and each button hands this row's request to the approve or deny
 * callback passed to the constructor.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityJoinRequestItem

// Item content for one pending join request: name, optional message, meta line and approve/deny buttons.
internal class JoinRequestContentLambda8(
    private val items: List<CommunityJoinRequestItem>,
    private val onApproveJoin: (CommunityJoinRequestItem) -> Unit,
    private val onDenyJoin: (CommunityJoinRequestItem) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing is unchecked, so the index must come from the same list the lazy list was
        // given, or this throws.
        val request = items[index]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF141827))
                .border(1.dp, Color.White.copy(alpha = 0.07f), RoundedCornerShape(10.dp))
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // A blank display name falls back to the username; a missing one too.
            val displayName = request.user?.displayName?.let {
                if (it.isBlank()) request.user?.username else it
            } ?: request.user?.username
            // If the user is null or has neither a usable display name nor a username, the
            // localized unknown text is shown.
            Text(
                text = displayName ?: stringResource(R.string.commod_unknown),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
            // Whitespace-only messages count as absent, so no empty text line is drawn.
            val message = request.message?.takeIf { it.isNotBlank() }
            if (message != null) {
                Text(
                    text = message,
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 11.sp
                )
            }
            // Only the parts that are present are joined with a middle dot, so a username of x
            // with no timestamp gives just @x. The timestamp has T replaced by a space and is cut
            // to 16 characters, which for ISO-style text keeps the date, hours and minutes. With
            // both parts null the meta line is an empty string.
            val meta = listOfNotNull(
                request.user?.username?.let { "@$it" },
                request.createdAt?.replace('T', ' ')?.take(16)
            ).joinToString(" \u00b7 ")
            Text(
                text = meta,
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 10.sp
            )
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Keyed on the callback and the request, so the same click lambda is reused across
                // recompositions until either one changes.
                val approve = remember(onApproveJoin, request) { { onApproveJoin(request) } }
                TextButton(onClick = approve) {
                    Text(stringResource(R.string.commod_approve))
                }
                val deny = remember(onDenyJoin, request) { { onDenyJoin(request) } }
                TextButton(onClick = deny) {
                    Text(stringResource(R.string.commod_deny))
                }
            }
        }
    }
}
