package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.wbOnSurfaceGlow
import de.quaririx.app.ui.theme.wbOnSurfaceVariant
import de.quaririx.app.ui.theme.wbOutlineGlow
import de.quaririx.app.ui.theme.wbPrimary
import de.quaririx.app.ui.theme.wbSecondary
import de.quaririx.app.ui.theme.wbSurfaceDark
import kotlinx.coroutines.launch

@Composable
internal fun CpCommentsSheet(
    post: CpPost,
    repo: CommunityPostsRepository,
    onCountChanged: (Int) -> Unit,
    onProfile: (Long) -> Unit,
    onMessage: (Long) -> Unit,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val comments = remember { mutableStateOf<List<CpComment>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val draft = remember { mutableStateOf("") }
    val replyTo = remember { mutableStateOf<CpComment?>(null) }
    val sending = remember { mutableStateOf(false) }

    suspend fun reload() {
        loading.value = true
        runCatching { repo.comments(post.postId) }
            .onSuccess {
                comments.value = it.first
                error.value = null
                // The count is reported only when the repository returns one; otherwise the caller
                // keeps its previous value.
                it.second?.let(onCountChanged)
            }
            .onFailure { error.value = it.friendly() }
        // Cleared after both success and failure so the spinner never stays up.
        loading.value = false
    }

    // Keyed on the post id so showing a different post fetches its comments.
    LaunchedEffect(post.postId) {
        reload()
    }
    // Replaces the top-level comment or reply with the given id by block's result.
    fun patch(commentId: Long, block: CpComment.() -> CpComment) {
        comments.value = comments.value.map { c ->
            when {
                c.id == commentId -> c.block()
                else -> c.copy(replies = c.replies.map { r -> if (r.id == commentId) r.block() else r })
            }
        }
    }
    LichtvorhangBlatt(onDismiss = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true), containerColor = wbSurfaceDark) {
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 360.dp, max = 640.dp)
                .padding(horizontal = 12.dp, vertical = 10.dp),
        ) {
            // Counts top-level comments plus their replies, e.g. 3 comments with 2 and 1 replies
            // show "6 Kommentare". The count reflects the current list, even while loading or
            // showing an error.
            Text("${comments.value.size + comments.value.sumOf { c -> c.replies.size }} Kommentare", color = wbOnSurfaceGlow, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(horizontal = 8.dp))
            Spacer(Modifier.height(8.dp))
            when {
                loading.value -> Box(Modifier.fillMaxWidth().padding(28.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = wbPrimary, strokeWidth = 3.dp) }
                // A failed like or send also lands here, replacing the list until retry. Retry
                // reloads from the server, so local like patches are replaced by server data.
                error.value != null -> CpNachricht(error.value!!, actionLabel = "Erneut versuchen") {
                    error.value = null
                    scope.launch { reload() }
                }
                comments.value.isEmpty() -> QuaririxLeerzustand(Icons.Outlined.ChatBubbleOutline, "Noch keine Kommentare", "Schreibe den ersten Kommentar und erzeuge das Startsignal.")
                else -> LazyColumn(contentPadding = PaddingValues(horizontal = 4.dp, vertical = 6.dp), verticalArrangement = Arrangement.spacedBy(2.dp), modifier = Modifier.weight(1f)) {
                    items(comments.value, key = { it.id }) { c ->
                        CpKommentar(
                            comment = c,
                            onProfile = onProfile,
                            onLike = { id -> scope.launch { runCatching { repo.likeComment(id) }.onSuccess { patch(id) { copy(likes = likes + 1, viewerHasLiked = true) } }.onFailure { error.value = it.friendly() } } },
                            onReply = { replyTo.value = it },
                        )
                        c.replies.forEach { r ->
                            Box(Modifier.padding(start = 44.dp)) {
                                CpKommentar(
                                    r,
                                    onProfile = onProfile,
                                    onLike = { id -> scope.launch { runCatching { repo.likeComment(id) }.onSuccess { patch(id) { copy(likes = likes + 1, viewerHasLiked = true) } }.onFailure { error.value = it.friendly() } } },
                                    onReply = { replyTo.value = c },
                                )
                            }
                        }
                    }
                }
            }
            HorizontalDivider(color = wbOutlineGlow)
            // Padding for the navigation bar and keyboard keeps the input above both.
            Row(Modifier.padding(horizontal = 8.dp, vertical = 6.dp).navigationBarsPadding().imePadding(), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    draft.value,
                    { draft.value = it },
                    placeholder = { Text(if (replyTo.value == null) "Kommentar teilen..." else "Antwort an ${replyTo.value!!.authorUsername ?: "Author"}") },
                    maxLines = 3,
                    modifier = Modifier.weight(1f),
                )
                Spacer(Modifier.width(6.dp))
                IconButton(
                    enabled = draft.value.isNotBlank() && !sending.value,
                    onClick = {
                        sending.value = true
                        scope.launch {
                            runCatching { repo.comment(post.postId, draft.value, replyTo.value?.id) }
                                .onSuccess { c ->
                                    comments.value = if (c.replyToCommentId == null) comments.value + c else comments.value.map { p -> if (p.id == c.replyToCommentId) p.copy(replies = p.replies + c) else p }
                                    // Cleared only on success, so a failed send keeps the text for
                                    // another attempt. Text typed while the request was running is
                                    // lost too.
                                    draft.value = ""
                                    replyTo.value = null
                                    onCountChanged(1)
                                }
                                .onFailure { error.value = it.friendly() }
                            // Reset after either outcome so the button becomes usable again.
                            sending.value = false
                        }
                    },
                ) {
                    Icon(Icons.AutoMirrored.Rounded.Send, contentDescription = "Senden", tint = if (draft.value.isBlank()) wbOnSurfaceVariant else wbSecondary)
                }
            }
        }
    }
}
