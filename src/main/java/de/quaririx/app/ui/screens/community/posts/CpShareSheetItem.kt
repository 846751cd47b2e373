/*
 * Draws one row per user in a post's share sheet and sends the post to that user as a direct
 * message when the row's button is tapped. The caller supplies the list, the coroutine scope, the
 * repository and two shared state holders: sentTo records usernames already sent to, and sending
 * holds the username of the send in progress. Content reads both to choose the button's look and
 * whether it can be tapped. A tap calls sendPost, which claims sending, runs the repository call
 * on the scope, records success or reports failure, then clears sending. Because every row drawn
 * from one instance reads the same sending, a send in progress disables the buttons in all of
 * those rows.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip
import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.ui.theme.wbElectricBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextTertiary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One row of the share sheet's user list: avatar, names and a send button. */
class CpShareSheetItem(
    val items: List<CpUser>,
    val sentTo: MutableState<Set<String>>,
    val scope: CoroutineScope,
    val repository: CommunityPostsRepository,
    val post: CpPost,
    val onShared: (String) -> Unit,
    val onMessage: (String) -> Unit,
    val sending: MutableState<String?>,
) {

    @Composable
    fun Content(index: Int) {
        // index must be within items, or items[index] throws IndexOutOfBoundsException.
        val user = items[index]
        // Sent status is looked up by username only, so two users with the same username both show
        // as sent.
        val done = user.username in sentTo.value
        // This label is used only as the button's accessibility description; the visible text uses
        // the shorter sent and send strings below.
        val label = if (done) {
            stringResource(R.string.cposts_sheets_sent_to, user.username)
        } else {
            stringResource(R.string.cposts_sheets_send_to, user.username)
        }
        Row(
            Modifier.fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CpAvatar(user, 40.dp)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    user.username, color = wbTextPrimary,
                    fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                )
                user.displayName?.let {
                    Text(it, color = wbTextTertiary, fontSize = 12.sp, maxLines = 1)
                }
            }
            // The button can be tapped only while the user is unsent and no send is running in any
            // row. Because clickable comes before padding, the padded area also takes taps.
            Box(
                Modifier.clip(RoundedCornerShape(8.dp))
                    .background(
                        if (done) Color.White.copy(alpha = 0.10f) else wbElectricBlue,
                    )
                    .clickable(
                        enabled = !done && sending.value == null,
                        role = Role.Button,
                    ) {
                        sendPost(
                            user, scope, sending, repository, post, onShared,
                            sentTo, onMessage,
                        )
                    }
                    .padding(horizontal = 14.dp, vertical = 6.dp)
                    // Describes the button with the recipient's name.
                    .semantics { contentDescription = label },
            ) {
                // Only the row whose username equals sending shows the spinner, so other rows keep
                // their text while being disabled.
                if (sending.value == user.username) {
                    CircularProgressIndicator(
                        Modifier.size(16.dp), color = Color.White,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        if (done) stringResource(R.string.cposts_sheets_sent)
                        else stringResource(R.string.cposts_sheets_send),
                        color = Color.White, fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}

/**
 * Sends the post to one user as a DM. Only one send runs at a time; a sent user is remembered by
 * username so the row shows as sent.
 */
private fun sendPost(
    user: CpUser,
    scope: CoroutineScope,
    sending: MutableState<String?>,
    repository: CommunityPostsRepository,
    post: CpPost,
    onShared: (String) -> Unit,
    sentTo: MutableState<Set<String>>,
    onMessage: (String) -> Unit,
) {
    // This repeats the enabled check, so a second tap that arrives before recomposition disables
    // the button cannot start a second send.
    if (sending.value != null) return
    // Claiming sending before the coroutine launches blocks other sends right away, not only once
    // the coroutine starts.
    sending.value = user.username
    scope.launch {
        runCatching { repository.sendPostToDm(user, post) }
            .onSuccess {
                // Assigning a new set, rather than changing the old one, is what lets Compose see
                // the state change and redraw the rows. Adding a username that is already present
                // leaves the set unchanged.
                sentTo.value = sentTo.value + user.username
                onShared(user.username)
            }
            .onFailure { onMessage(it.friendly()) }
        // This runs after both success and failure, so the buttons become usable again either way.
        sending.value = null
    }
}
