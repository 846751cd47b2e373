/*
 * Builds the body of a share sheet for one post: a search field, a list of recipients, and buttons
 * for copying the link or sharing outside the app. All view state lives in MutableState objects
 * handed in by the caller. This class writes the query, sending and sent-to states, while
 * resultsState and recentsState are only read here. Tapping a recipient sends the post as a direct
 * message in the given coroutine scope. The guard allows one send at a time from this sheet and at
 * most one per username while sentToState keeps it. Outcomes reach the caller only through
 * onShared and onMessage.
 */
package de.quaririx.app.ui.screens.community.posts

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.WbTextTertiary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * linkCopied and shareImpossible arrive as already-resolved strings and are passed to onMessage
 * after a copy or a failed external share; context serves the clipboard and the share intent.
 */
class CpShareSheetLambda(
    private val queryState: androidx.compose.runtime.MutableState<String>,
    private val resultsState: androidx.compose.runtime.MutableState<List<CpUser>>,
    private val recentsState: androidx.compose.runtime.MutableState<List<CpUser>?>,
    private val scope: CoroutineScope,
    private val repo: CommunityPostsRepository,
    private val post: CpPost,
    private val onShared: (String) -> Unit,
    private val onMessage: (String) -> Unit,
    private val sentToState: androidx.compose.runtime.MutableState<Set<String>>,
    private val sendingState: androidx.compose.runtime.MutableState<String?>,
    private val context: android.content.Context,
    private val linkCopied: String,
    private val shareImpossible: String
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // imePadding and navigationBarsPadding keep the search field and the bottom buttons clear
        // of the keyboard and the system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .navigationBarsPadding()
        ) {
            CpSheetTitle(
                stringResource(R.string.cposts_sheets_share)
            )
            // Reading queryState here ties recomposition to the query, so each keystroke refreshes
            // both the field and the list below it.
            val qq: String = queryState.value
            // Edits go through updateQuery, which caps the stored text at 40 characters before the
            // field shows it again.
            OutlinedTextField(
                value = qq,
                onValueChange = { updateQuery(queryState, it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.cposts_sheets_share_search)) },
                leadingIcon = {
                    Icon(
                        Icons.Default.Search,
                        contentDescription = null,
                    )
                },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = WbTextPrimary,
                    unfocusedTextColor = WbTextPrimary,
                    focusedBorderColor = WbNeonBlue,
                    unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
                ),
                shape = RoundedCornerShape(12.dp),
            )
            Spacer(modifier = Modifier.height(8.dp))

            // The height is bounded between 120dp and 340dp, so the area neither collapses when
            // empty nor pushes the buttons off screen; a longer list scrolls inside the
            // LazyColumn.
            Box(modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 120.dp, max = 340.dp)) {
                // Recent chats not loaded yet and nothing typed: show a loader
                if (null == recentsState.value && queryState.value.isBlank()) {
                    CpCenterLoader(Modifier.fillMaxWidth().height(120.dp))
                } else {
                    // Search results from two non-blank characters on, recent chats otherwise
                    val shown: List<CpUser> =
                        if (queryState.value.trim().length >= 2) resultsState.value else recentsState.value
                            ?: emptyList<CpUser>()
                    // Example: the query " a" trims to "a", length 1, so recents are shown, and a
                    // null recents list falls back to empty here. The query "ab" shows
                    // resultsState instead.
                    if (shown.isEmpty()) {
                        // Only a blank query picks the no-chats text. Any non-blank query picks
                        // the nobody-found text, including a one-character query that is still
                        // showing recents.
                        val emptyText: String = if (queryState.value.isBlank()) {
                            stringResource(R.string.cposts_sheets_no_chats_search)
                        } else {
                            stringResource(R.string.cposts_sheets_nobody_found)
                        }
                        Text(
                            text = emptyText,
                            color = WbTextTertiary, fontSize = 13.sp,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(16.dp)
                        )
                    } else {
                        LazyColumn {
                            // Keys come from usernames, so each username may appear only once in
                            // the shown list.
                            items(shown, key = { "u_${it.username}" }) { user ->
                                CpShareUserRow(
                                    user,
                                    sent = user.username in sentToState.value,
                                    sending = sendingState.value == user.username,
                                ) {
                                    // The row already disables clicks while sent or sending, and
                                    // this check repeats that test against the state at click
                                    // time. It also blocks taps on other rows while any send is
                                    // running.
                                    if (user.username !in sentToState.value && sendingState.value == null) {
                                        // Sending is marked before the coroutine starts, so this
                                        // row shows a spinner and the guard rejects further taps
                                        // until the coroutine clears it.
                                        sendingState.value = user.username
                                        scope.launch {
                                            // runCatching turns any exception from sendPostToDm
                                            // into a failed result; on failure nothing is reported
                                            // here, and the row becomes tappable again.
                                            val sentOk = runCatching {
                                                repo.sendPostToDm(
                                                    user,
                                                    post
                                                )
                                            }.isSuccess
                                            // Sending is cleared on both outcomes, before success
                                            // is recorded, so the row briefly has neither flag
                                            // set.
                                            sendingState.value = null
                                            if (sentOk) {
                                                // A new set is assigned instead of changing the old
                                                // one, so the state change triggers recomposition;
                                                // the row then shows the sent check and stays
                                                // disabled. The caller gets "internal" as the share
                                                // channel and the username as the message.
                                                sentToState.value = sentToState.value + user.username
                                                onShared("internal")
                                                onMessage(user.username)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            HorizontalDivider(thickness = 0.5.dp, color = cpDivider)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Both buttons delegate to the companion helpers, passing the resolved strings
                // taken at construction.
                val onCopyLink: () -> Unit = {
                    copyLink(context, post, onShared, onMessage, linkCopied)
                }
                OutlinedButton(
                    onClick = onCopyLink,
                    modifier = Modifier.weight(1f),
                    content = {
                        Icon(Icons.Default.ContentCopy, contentDescription = null)
                        Text(stringResource(R.string.cposts_sheets_copy_link))
                    },
                )
                val onExternalShare: () -> Unit = {
                    shareExternal(context, post, onShared, onMessage, shareImpossible)
                }
                OutlinedButton(
                    onClick = onExternalShare,
                    modifier = Modifier.weight(1f),
                    content = {
                        Icon(Icons.Default.Share, contentDescription = null)
                        Text(stringResource(R.string.cposts_sheets_external_share))
                    },
                )
            }
        }
    }


    /**
     * The helpers keep no state and take everything as parameters, so clickAction can build the
     * same handlers outside this sheet.
     */
    companion object {
        /**
         * Share-sheet click handler. One handler serves both actions, chosen by classId: only id 0
         * copies the link; every other id, negative ones included, shares externally. [text] is the
         * confirmation (link copied) or the failure text (share impossible).
         */
        fun clickAction(
            context: Context,
            post: CpPost,
            onShared: (String) -> Unit,
            onMessage: (String) -> Unit,
            text: String,
            classId: Int,
        ): () -> Unit = {
            when (classId) {
                0 -> copyLink(context, post, onShared, onMessage, text)
                else -> shareExternal(context, post, onShared, onMessage, text)
            }
        }

        private fun updateQuery(
            queryState: MutableState<String>,
            it: String,
        ) {
            // take keeps at most the first 40 characters: pasting 50 characters stores the first
            // 40, and shorter input is stored unchanged.
            queryState.value = it.take(40)

        }
        private fun shareExternal(
            context: Context,
            post: CpPost,
            onShared: (String) -> Unit,
            onMessage: (String) -> Unit,
            shareImpossible: String
        ) {
            // cpShareIntent's boolean result picks the callback: true reports "external" through
            // onShared, and false shows the shareImpossible text without calling onShared.
            if (cpShareIntent(context, post)) onShared("external")
            else onMessage(shareImpossible)
        }

        private fun copyLink(context: Context, post:CpPost, onShared: (String) -> Unit, onMessage: (String) -> Unit, linkCopied: String) {
            // The copy result is not checked, so every call reports "copy_link" and shows the
            // confirmation text after copying the post's shareUrl.
            cpCopyToClipboard(context, post.shareUrl) ; onShared("copy_link"); onMessage(linkCopied)
        }
    }
}

/** One recipient row: avatar and names; a tap sends the post. A sent row shows a check. */
@Composable
private fun CpShareUserRow(user: CpUser, sent: Boolean, sending: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(enabled = !sent && !sending, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CpAvatar(user, 40.dp)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(user.username, color = WbTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            // The second line appears only when displayName is non-null; it is capped at one line.
            user.displayName?.let { Text(it, color = WbTextTertiary, fontSize = 12.sp, maxLines = 1) }
        }
        when {
            // The spinner takes precedence if both flags are true; with neither flag set, the row
            // has no trailing element.
            sending -> CircularProgressIndicator(Modifier.height(16.dp).width(16.dp), strokeWidth = 2.dp)
            sent -> Text(stringResource(R.string.cposts_sheets_sent), color = WbNeonBlue, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
