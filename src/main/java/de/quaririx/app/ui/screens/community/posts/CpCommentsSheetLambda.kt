/*
 * Holds a post's comment thread in remembered MutableStates: the list, the reply target, the
 * draft, loading, error and sending. The thread is fetched again whenever the post id changes. The
 * same state objects (`replyToState`, `textState`, `commentsState`) are handed to every comment
 * and reply row, so a row can set the reply target, prefill the draft or edit the list in place.
 * Sending calls `addComment` first, and only after it succeeds refetches the whole thread.
 * `cpCommentsSheetReloadAction` wraps `cpCommentsSheetReload` in a callback that launches it in a
 * given scope.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextTertiary

/**
 * Laedt die Kommentare eines Beitrags im uebergebenen Scope neu.
 */
fun cpCommentsSheetReloadAction(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    repository: CommunityPostsRepository,
    post: CpPost,
    onCountChanged: (Long) -> Unit,
    comments: MutableState<List<CpComment>>,
    error: MutableState<String?>,
): () -> Unit = {
    scope.launch {
        // Every call of the returned lambda launches its own reload. Overlapping calls each write
        // their result, and the one that finishes last wins.
        cpCommentsSheetReload(loading, repository, post, onCountChanged, comments, error)
    }
}

/** Comments & replies bottom sheet. */
@Composable
fun ColumnScope.CpCommentsSheet(
    repo: CommunityPostsRepository,
    post: CpPost,
    onCountChanged: (Int) -> Unit,
    onProfile: (String) -> Unit,
    onMessage: (String) -> Unit,
    onClose: () -> Unit,
) {
    // Tied to the composition, so coroutines launched from click handlers are cancelled only when
    // the sheet leaves composition, not when the post changes.
    val scope = rememberCoroutineScope()
    // Starts true so the first frame shows the loader before the effect has started fetching.
    var loading by remember { mutableStateOf(true) }
    // Kept as a state object so it can be passed to the rows, with a delegate for local reads. It
    // is not keyed on the post, so the previous thread stays until the new fetch writes.
    val commentsState = remember { mutableStateOf<List<CpComment>>(emptyList()) }
    var comments by commentsState
    var error by remember { mutableStateOf<String?>(null) }
    // Keyed on the post id: a different post gets fresh state objects, which drops the reply
    // target and the draft.
    val replyToState = remember(post.postId) { mutableStateOf<CpComment?>(null) }
    var replyTo by replyToState
    val textState = remember(post.postId) { mutableStateOf("") }
    var text by textState
    var sending by remember { mutableStateOf(false) }

    // An extension on CoroutineScope so the effect can launch into its own scope. `loading` and
    // `error` are set synchronously, before the launch.
    fun CoroutineScope.loadComments() {
        loading = true
        error = null
        launch {
            // runCatching also captures CancellationException, so the check that follows is what
            // actually stops a cancelled fetch from writing.
            val result = runCatching { repo.comments(post.postId) }
            // A fetch cancelled by a post change writes nothing; the new post's fetch owns the
            // states.
            ensureActive()
            // The repository returns a pair of list and nullable count. For example, `(list of 3,
            // null)` reports 3.
            result.onSuccess { (list, count) ->
                comments = list
                // The count passed up is the server's count; without one, the number of top-level
                // comments (nested replies are not included).
                onCountChanged(count ?: list.size)
            }.onFailure { error = it.friendly() }
            // Reached on both success and failure. It is skipped only when cancellation aborts the
            // coroutine, and the replacing fetch then sets `loading` itself.
            loading = false
        }
    }
    // Keyed on post.id so the thread reloads when the sheet shows another post. The fetch runs in
    // the effect's scope, so it is cancelled when the post changes or the sheet leaves composition.
    LaunchedEffect(post.postId) { loadComments() }

    // Takes 85% of the available height, and imePadding lifts the composer above the keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.85f)
            .imePadding(),
    ) {
        CpSheetTitle(stringResource(R.string.cposts_sheets_comments))
        HorizontalDivider(thickness = 0.5.dp, color = cpDivider)
        // `weight(1f)` gives the thread whatever height the title, banner and composer leave over.
        Box(modifier = Modifier.weight(1f)) {
            when {
                // The loader and error only replace an empty list. A reload or failure with
                // comments already present keeps the list on screen.
                loading && comments.isEmpty() -> CpCenterLoader()
                // `error` is a delegated var and cannot be smart-cast, so the `?: ""` is needed
                // even inside the non-null branch.
                error != null && comments.isEmpty() -> CpEmptyState(
                    "💬", error ?: "", stringResource(R.string.cposts_sheets_tap_to_retry), {
                        // The retry runs in the remembered scope and has no `ensureActive` check,
                        // so a post change does not cancel it.
                        scope.launch {
                            loading = true
                            error = null
                            runCatching { repo.comments(post.postId) }.onSuccess { (list, count) ->
                                comments = list
                                onCountChanged(count ?: list.size)
                            }.onFailure { error = it.friendly() }
                            loading = false
                        }
                    })
                // No comments, no error and not loading: a placeholder with a no-op click.
                comments.isEmpty() -> CpEmptyState(
                    "💬", stringResource(R.string.cposts_sheets_no_comments),
                    stringResource(R.string.cposts_sheets_write_first_comment), {},
                )
                else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
                    // Keys are `c_<id>` for root comments and `c_<id>_<replyId>` for replies. Ids
                    // must stay unique because LazyColumn rejects duplicate keys.
                    comments.forEach { c ->
                        item(key = "c_${c.id}") {
                            // onDelete reads comments after reassigning it, so the reported count
                            // already excludes the removed comment.
                            // Reply prefills the mention, like is optimistic, delete waits for the
                            // server; all of them work on the sheet's shared states.
                            CpCommentItem(
                                c, onProfile, scope, repo, post, onMessage, onCountChanged,
                                replyToState, textState, commentsState,
                            ).invoke(this)
                        }
                        // Replies are flattened into separate items directly after their root.
                        // `r.replies` is never iterated, so only one level is shown.
                        c.replies.forEach { r ->
                            item(key = "c_${c.id}_${r.id}") {
                                // A reply answers the root comment c, so the thread stays one level
                                // deep; a deleted reply leaves c.replies at once.
                                CpCommentItemContent(
                                    r, onProfile, c, scope, repo, post, onMessage, onCountChanged,
                                    replyToState, textState, commentsState,
                                ).invoke(this)
                            }
                        }
                    }
                }
            }
        }
        // Reply-to banner.
        replyTo?.let { r ->
            Row(
                Modifier.fillMaxWidth().background(Color.White.copy(alpha = 0.05f))
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shows the reply target's username.
                Text(stringResource(R.string.cposts_sheets_reply_to, r.author.username), Modifier.weight(1f),
                    color = wbTextTertiary, fontSize = 12.sp)
                // Cancelling clears the draft as well as the target, so any prefilled text goes
                // with it.
                Icon(Icons.Filled.Close, stringResource(R.string.cposts_sheets_cancel_reply),
                    Modifier.size(18.dp).clickable { replyTo = null; text = "" }, tint = wbTextTertiary)
            }
        }
        // navigationBarsPadding keeps the composer clear of the system bar.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp).navigationBarsPadding(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `take(1000)` caps the draft, so a 1200-character paste keeps only its first 1000
            // characters. After four lines the field scrolls.
            OutlinedTextField(
                value = text,
                onValueChange = { text = it.take(1000) },
                modifier = Modifier.weight(1f),
                placeholder = {
                    Text(stringResource(R.string.cposts_sheets_comment_hint))
                },
                singleLine = false,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
                maxLines = 4,
                shape = RoundedCornerShape(22.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = wbTextPrimary,
                    unfocusedTextColor = wbTextPrimary,
                    focusedBorderColor = wbNeonBlue,
                    unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
                ),
            )
            // The body is trimmed, and the button is enabled only for non-blank text, so the body
            // is never empty.
            IconButton(
                onClick = {
                    val body = text.trim()
                    sending = true
                    scope.launch {
                        // `replyTo` is read when the coroutine runs and gives the parent id, or
                        // null for a top-level comment. `also` resets `sending` after either
                        // outcome.
                        runCatching { repo.addComment(post.postId, body, replyTo?.id) }.onSuccess {
                            // Cleared only on success, so a failed send keeps the draft and the
                            // reply target.
                            text = ""
                            replyTo = null
                            // Reload the thread so the new comment shows up in place.
                            loading = true
                            // A refetch failure after a successful add only sets `error`, and the
                            // existing list stays visible.
                            runCatching { repo.comments(post.postId) }.onSuccess { (list, count) ->
                                comments = list
                                onCountChanged(count ?: list.size)
                            }.onFailure { error = it.friendly() }
                            loading = false
                        }.onFailure {
                            // Add failures go to `onMessage`, not to the sheet's error state.
                            onMessage(it.friendly())
                        }.also { sending = false }
                    }
                },
                enabled = text.isNotBlank() && !sending,
            ) {
                // While sending, the spinner takes the place of the send icon inside the disabled
                // button.
                if (sending) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                else Icon(
                    Icons.Filled.Send, stringResource(R.string.cposts_sheets_send),
                    tint = if (text.isNotBlank()) wbNeonBlue else wbTextTertiary,
                )
            }
        }
    }
}
