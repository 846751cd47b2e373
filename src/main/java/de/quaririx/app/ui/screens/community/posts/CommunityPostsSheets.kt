/*
 * Builds the dialogs, bottom sheets and feed rows for community posts: boosting a post with CP,
 * the comment thread, the post composer, the moderation dashboard, caption editing, post detail,
 * post menu, profile, report, saved posts and sharing, plus the stories bar, suggestion rows, grid
 * tiles and small clipboard and share-intent helpers. Dialogs that talk to
 * CommunityPostsRepository do so from a LaunchedEffect or a remembered coroutine scope, wrapped in
 * runCatching, and turn failures into error text or empty lists. Results leave through callbacks,
 * so the caller owns navigation, snackbars and list updates. Full-screen content sits in
 * CpFullscreen and sheet content in LichtvorhangBlatt.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpBoostTier
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.ui.theme.wbAccent
import de.quaririx.app.ui.theme.wbCpColor
import de.quaririx.app.ui.theme.wbCpSurface
import de.quaririx.app.ui.theme.wbStatusConnected
import de.quaririx.app.ui.theme.wbStatusError
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import java.util.UUID
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.rememberModalBottomSheetState
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.wbOnSurfaceGlow
import de.quaririx.app.ui.theme.wbOnSurfaceVariant
import de.quaririx.app.ui.theme.wbOutlineGlow
import de.quaririx.app.ui.theme.wbPrimary
import de.quaririx.app.ui.theme.wbSecondary
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.mutableStateListOf
import de.quaririx.app.data.model.CpInsights
import de.quaririx.app.data.model.CpReport
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.quaririx.app.ui.theme.wbElectricBlue
import de.quaririx.app.ui.theme.wbSurfaceVariant
import de.quaririx.app.ui.theme.wbTextMuted
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.ui.editor.entfernen.KiZeichen
import de.quaririx.app.ui.theme.WbSurfaceDark
import androidx.compose.ui.platform.LocalContext
import de.quaririx.app.data.model.CpProfile
import kotlinx.coroutines.delay
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import de.quaririx.app.BuildConfig
import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import de.quaririx.app.data.model.StoryGroup
import android.content.Intent
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.data.model.CpApiException
import androidx.compose.runtime.MutableState

/**
 * Two-step boost dialog. It loads the boost tiers, lets the user pick one, switches to a confirm
 * step on "continue" and only there sends the boost request. After success it shows a fixed
 * message and only a close button, and it reports the result text through onDone.
 */
@Composable
internal fun CpBoostDialog(
    post: CpPost,
    repo: CommunityPostsRepository,
    onDone: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Idempotency key for a boost request: "boost_" plus a UUID without dashes.
    fun newKey(): String = "boost_" + UUID.randomUUID().toString().replace("-", "")

    val scope = rememberCoroutineScope()
    // The key is created once per dialog, because remember runs its initialiser only on first
    // composition. A retry after an ordinary failure therefore sends the same key, so the server
    // can recognise a repeated request as the same boost.
    var key by remember { mutableStateOf(newKey()) }
    // Null means the tiers are still loading and an empty list means none are available. The text
    // block branches on exactly these two cases.
    var tiers by remember { mutableStateOf<List<CpBoostTier>?>(null) }
    var tiersError by remember { mutableStateOf<String?>(null) }
    // Holds one element of tiers, compared by equality in the list rows. It is preset to the first
    // tier once loading succeeds.
    var selected by remember { mutableStateOf<CpBoostTier?>(null) }
    // True while the confirm step is shown instead of the tier list. The back button resets it.
    var confirming by remember { mutableStateOf(false) }
    // True only while the boost request runs. It disables the buttons and blocks dismissing, so
    // the same boost cannot be fired twice in parallel.
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // Once true, this stays true for the dialog's lifetime. launchConfirm refuses further calls
    // and the UI shows only the success text and a close button.
    var success by remember { mutableStateOf(false) }

    // Runs once per dialog. On success the first tier is preselected, so "continue" is enabled at
    // once. On failure the list is set to empty, not left null, so the dialog leaves the loading
    // state and shows the unavailable message.
    LaunchedEffect(Unit) {
        runCatching { repo.boostTiers() }
            .onSuccess { tiers = it; selected = it.firstOrNull() }
            .onFailure { tiersError = it.friendly(); tiers = emptyList() }
    }

    fun launchConfirm() {
        // Guards against a second tap while a request runs and against booking again after a
        // success.
        if (busy || success) return
        // Without a selected tier there is nothing to send, and the call ends without touching
        // busy.
        val tier = selected ?: return
        busy = true
        error = null
        scope.launch {
            // Sends the tier's credit amount together with the current idempotency key. The tier's
            // impressions are not part of the request.
            runCatching { repo.boost(post.postId, tier.credits, key) }
                .onSuccess {
                    // The server's credit figure wins. The chosen tier's price is used only when
                    // the response carries none.
                    val cp = it.credits ?: tier.credits
                    // idempotent takes precedence over pending. When neither flag is set, or the
                    // chosen resource text is blank, the message falls back to the amount, grouped
                    // by the device locale, e.g. 1500 becomes "1,500 CP" in an English locale.
                    val message = when {
                        it.idempotent -> AppTexte.s(R.string.cposts_sheets_boost_already_booked)
                        it.pending -> AppTexte.s(R.string.cposts_sheets_boost_pending)
                        else -> ""
                    }.ifBlank {
                        "%,d CP".format(cp)
                    }
                    // Set before onDone, so the dialog has already switched to its final state
                    // when the caller reacts to the message.
                    success = true
                    onDone(message)
                }
                .onFailure { e ->
                    // Unavailable service or reused key: use a fresh key for the next attempt;
                    // other errors keep the current key.
                    if (e is CpApiException && (e.httpStatus == 503 || e.httpStatus == 409)) {
                        key = newKey()
                    }
                    // The error is shown in the confirm step. It stays set until the next
                    // launchConfirm clears it, so it also appears under the tier list after
                    // stepping back.
                    error = e.friendly()
                }
            // Reset after both outcomes inside the coroutine, so the confirm button keeps its
            // spinner until the server has answered.
            busy = false
        }
    }

    // Back dismisses only when no CP call is in flight.
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        confirmButton = {
            when {
                // After a successful boost, the only remaining action is closing. The dismiss slot
                // is empty in that state.
                success -> TextButton(onClick = onDismiss) {
                    Text(stringResource(R.string.common_close), color = wbAccent)
                }

                // The confirm-step button starts the request. While busy it is disabled and shows
                // a small spinner instead of its label.
                confirming -> Button(
                    onClick = { launchConfirm() },
                    enabled = !busy,
                    colors = ButtonDefaults.buttonColors(containerColor = wbAccent),
                ) {
                    if (busy) CircularProgressIndicator(Modifier.size(18.dp), color = wbTextPrimary, strokeWidth = 2.dp)
                    else Text(stringResource(R.string.cposts_sheets_boost_now))
                }

                else -> Button(
                    onClick = { confirming = true },
                    enabled = selected != null,
                    colors = ButtonDefaults.buttonColors(containerColor = wbAccent),
                ) { Text(stringResource(R.string.cposts_sheets_continue)) }
            }
        },
        dismissButton = {
            if (!success) {
                // In the confirm step this button goes back to the tier list, otherwise it cancels
                // the dialog. It is disabled while a request runs.
                TextButton(
                    onClick = { if (confirming) confirming = false else onDismiss() },
                    enabled = !busy,
                ) {
                    Text(
                        if (confirming) stringResource(R.string.cposts_sheets_back) else stringResource(R.string.common_cancel),
                        color = wbAccent,
                    )
                }
            }
        },
        title = {
            Text(
                if (confirming) stringResource(R.string.cposts_sheets_confirm_boost) else stringResource(R.string.cposts_sheets_boost_post),
                color = wbTextPrimary,
            )
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The order of the checks matters. Success and the confirm step override the tier
                // states, and the empty check below may assume tiers is no longer null because the
                // null case is handled first.
                when {
                    success -> {
                        Text("Boost aktiviert.", color = wbStatusConnected, style = MaterialTheme.typography.bodyMedium)
                    }

                    confirming -> {
                        val tier = selected
                        // The amount shown is the selected tier's credits with locale grouping.
                        // "?" appears only if nothing is selected.
                        Text(
                            "Gib ${if (tier != null) "%,d".format(tier.credits) else "?"} CP für diesen Beitrag aus. Die Preise entsprechen denen der Website.",
                            color = wbTextSecondary,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        error?.let {
                            Text(it, color = wbStatusError, style = MaterialTheme.typography.bodySmall)
                        }
                    }

                    // Shown until the LaunchedEffect above has either stored the tiers or replaced
                    // them with an empty list.
                    tiers == null -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(Modifier.size(18.dp), color = wbTextSecondary, strokeWidth = 2.dp)
                            Spacer(Modifier.width(8.dp))
                            Text("Tarife werden geladen…", color = wbTextSecondary, style = MaterialTheme.typography.bodySmall)
                        }
                    }

                    // Covers both a failed load and a server that returned no tiers. The
                    // connection detail appears only in the failure case, when tiersError is set.
                    tiers!!.isEmpty() -> {
                        Text("Boost-Tarife nicht verfügbar. Bitte versuche es später erneut.", color = wbTextSecondary, style = MaterialTheme.typography.bodySmall)
                        tiersError?.let {
                            Text("Verbindung: $it", color = wbStatusError, style = MaterialTheme.typography.labelSmall)
                        }
                    }

                    else -> {
                        // One tappable row per tier. Tapping replaces selected, so exactly one
                        // tier or none is marked.
                        tiers!!.forEach { tier ->
                            val isSelected = selected == tier
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(wbCpSurface)
                                    .clickable { selected = tier }
                                    .padding(vertical = 6.dp),
                            ) {
                                Icon(
                                    if (isSelected) Icons.Filled.CheckCircle else Icons.Outlined.Circle,
                                    contentDescription = null,
                                    tint = if (isSelected) wbAccent else wbTextSecondary,
                                )
                                Spacer(Modifier.width(8.dp))
                                Column(modifier = Modifier.weight(1f)) {
                                    // The headline is the tier's impressions with locale grouping.
                                    // The second line fills the confirm text resource with credits
                                    // and impressions.
                                    Text("%,d Impressionen".format(tier.impressions), color = wbTextPrimary, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
                                    Text(
                                        AppTexte.s(R.string.cposts_sheets_boost_confirm_text, tier.credits, tier.impressions),
                                        color = wbTextSecondary, style = MaterialTheme.typography.labelSmall,
                                        maxLines = 2, overflow = TextOverflow.Ellipsis,
                                    )
                                }
                                Column(horizontalAlignment = Alignment.End) {
                                    // Price column: credits in the CP colour, with the raw
                                    // impressions number below it.
                                    Text("%,d CP".format(tier.credits), color = wbCpColor, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
                                    // The tiers carry no duration, so the second line shows the
                                    // impressions.
                                    Text(
                                        "${tier.impressions}",
                                        color = wbTextSecondary, style = MaterialTheme.typography.labelSmall)
                                }
                            }
                        }
                        // Any error left from a failed confirm attempt stays visible under the
                        // list.
                        error?.let { msg ->
                            Text(
                                msg,
                                color = wbStatusError,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
        },
        containerColor = wbSurfaceDark,
    )
}

/**
 * Comment thread sheet for one post. It loads the comments with their replies, supports liking,
 * deleting and replying, and reports the server's comment count through onCountChanged whenever an
 * operation returns one.
 */
@Composable
internal fun CpCommentsSheet(
    post: CpPost,
    repo: CommunityPostsRepository,
    onCountChanged: (Int) -> Unit,
    onProfile: (String) -> Unit,
    onMessage: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Top-level comments, each carrying its replies one level deep. Every update below replaces
    // the whole list so the UI recomposes.
    val comments = remember { mutableStateOf<List<CpComment>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val draft = remember { mutableStateOf("") }
    // The top-level comment a new entry will be added under. Null posts a new top-level comment.
    val replyTo = remember { mutableStateOf<CpComment?>(null) }
    // True while a new comment is being sent. It disables the send button so one draft is not
    // posted twice.
    val sending = remember { mutableStateOf(false) }

    // Shared by the first load and the retry action. A successful load also clears any earlier
    // error, and a failure leaves the previous comments in place.
    suspend fun reload() {
        loading.value = true
        runCatching { repo.comments(post.postId) }
            .onSuccess {
                comments.value = it.first
                error.value = null
                // The count is forwarded only when the repository returned one in the pair's
                // second slot.
                it.second?.let(onCountChanged)
            }
            .onFailure { error.value = it.friendly() }
        loading.value = false
    }

    // Keyed by postId, so showing the sheet for another post reloads the thread.
    LaunchedEffect(post.postId) {
        reload()
    }
    // Replaces the top-level comment or reply with the given id by block's result.
    fun patch(commentId: Long, block: CpComment.() -> CpComment) {
        // Looks for the id among top-level comments first, then inside every comment's replies.
        // For example, patching reply 42 rebuilds each top-level comment with a new reply list in
        // which only 42 is transformed.
        comments.value = comments.value.map { c ->
            when {
                c.id == commentId -> c.block()
                else -> c.copy(replies = c.replies.map { r -> if (r.id == commentId) r.block() else r })
            }
        }
    }
    // Removes a comment or reply on the server, then from the list; the server's count is passed on.
    fun deleteComment(commentId: Long) {
        // The local list changes only after the server confirms. Both levels are filtered, so the
        // id is removed whether it is a comment or a reply, and deleting a top-level comment drops
        // its replies with it.
        scope.launch {
            runCatching { repo.deleteComment(post.postId, commentId) }
                .onSuccess { n ->
                    comments.value = comments.value.filter { it.id != commentId }.map { c -> c.copy(replies = c.replies.filter { it.id != commentId }) }
                    n?.let(onCountChanged)
                }
                .onFailure { error.value = it.friendly() }
        }
    }
    // skipPartiallyExpanded opens the sheet fully at once, so the input row is visible without
    // dragging.
    LichtvorhangBlatt(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true), containerColor = wbSurfaceDark) {
        // The height stays between 360 and 640 dp. The list takes the remaining weight, so the
        // input row stays pinned below it.
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 360.dp, max = 640.dp)
                .padding(horizontal = 12.dp, vertical = 10.dp),
        ) {
            // The header counts top-level comments plus all replies, e.g. 3 comments with 2, 0 and
            // 1 replies give "6 Kommentare".
            Text("${comments.value.size + comments.value.sumOf { c -> c.replies.size }} Kommentare", color = wbOnSurfaceGlow, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(horizontal = 8.dp))
            Spacer(Modifier.height(8.dp))
            // Loading is checked before the error, so a reload hides the error state. A failed
            // like, delete or send also sets error, which then replaces the whole list with this
            // retry state.
            when {
                loading.value -> Box(Modifier.fillMaxWidth().padding(28.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = wbPrimary, strokeWidth = 3.dp) }
                // Retry clears the error first and then reloads in the sheet's scope.
                error.value != null -> CpEmptyState("⚠", error.value!!, actionLabel = "Erneut versuchen", modifier = Modifier.fillMaxWidth(), onAction = {
                    error.value = null
                    scope.launch { reload() }
                })
                comments.value.isEmpty() -> CpEmptyState("💬", "Noch keine Kommentare", "Schreibe den ersten Kommentar und erzeuge das Startsignal.", modifier = Modifier.fillMaxWidth())
                else -> LazyColumn(contentPadding = PaddingValues(horizontal = 4.dp, vertical = 6.dp), verticalArrangement = Arrangement.spacedBy(2.dp), modifier = Modifier.weight(1f)) {
                    // Items are keyed by comment id, so ids must be unique among top-level
                    // comments. When the like call returns nulls, liked flips and the count moves
                    // by one without going below 0, e.g. not liked with 4 likes becomes liked with
                    // 5.
                    items(comments.value, key = { it.id }) { c ->
                        CpCommentRow(
                            comment = c,
                            nested = false,
                            onNameClick = onProfile,
                            onLikeClick = { val id = c.id; scope.launch { runCatching { repo.likeComment(post.postId, id) }.onSuccess { r -> patch(id) { copy(liked = r.first ?: !liked, likesCount = r.second ?: (likesCount + if (liked) -1 else 1).coerceAtLeast(0)) } }.onFailure { error.value = it.friendly() } } },
                            onReplyClick = { replyTo.value = c },
                            onDeleteClick = { deleteComment(c.id) },
                        )
                        // Replies are drawn indented under their parent. Their reply action
                        // targets the parent c, not the reply itself, so new answers always land
                        // one level deep.
                        c.replies.forEach { r ->
                            Box(Modifier.padding(start = 44.dp)) {
                                CpCommentRow(
                                    r,
                                    nested = true,
                                    onNameClick = onProfile,
                                    onLikeClick = { val id = r.id; scope.launch { runCatching { repo.likeComment(post.postId, id) }.onSuccess { r -> patch(id) { copy(liked = r.first ?: !liked, likesCount = r.second ?: (likesCount + if (liked) -1 else 1).coerceAtLeast(0)) } }.onFailure { error.value = it.friendly() } } },
                                    onReplyClick = { replyTo.value = c },
                                    onDeleteClick = { deleteComment(r.id) },
                                )
                            }
                        }
                    }
                }
            }
            HorizontalDivider(color = wbOutlineGlow)
            Row(Modifier.padding(horizontal = 8.dp, vertical = 6.dp).navigationBarsPadding().imePadding(), verticalAlignment = Alignment.CenterVertically) {
                // Holds the draft text. The placeholder names the author of the comment being
                // answered while replyTo is set.
                OutlinedTextField(
                    draft.value,
                    CommunityPostsScreenKtExternalSyntheticLambda11(draft, 2),
                    placeholder = { Text(if (replyTo.value == null) "Kommentar teilen..." else "Antwort an ${replyTo.value!!.author.username}") },
                    maxLines = 3,
                    modifier = Modifier.weight(1f),
                )
                Spacer(Modifier.width(6.dp))
                // Sending needs non-blank text and no request already running.
                IconButton(
                    enabled = draft.value.isNotBlank() && !sending.value,
                    onClick = {
                        sending.value = true
                        val parent = replyTo.value
                        scope.launch {
                            // Sends the draft as it is when the coroutine runs, with the parent's
                            // id or null. A returned comment is appended to the top level, or to
                            // the matching parent's replies, without reloading the thread.
                            runCatching { repo.addComment(post.postId, draft.value, parent?.id) }
                                .onSuccess { (c, count) ->
                                    if (c != null) comments.value = if (parent == null) comments.value + c else comments.value.map { p -> if (p.id == parent.id) p.copy(replies = p.replies + c) else p }
                                    // The draft and the reply target are cleared only on success,
                                    // so a failed send keeps the text for another try.
                                    draft.value = ""
                                    replyTo.value = null
                                    // Falls back to the local total when the server sends no
                                    // count, e.g. 2 comments with 1 reply each give 4.
                                    onCountChanged(count ?: (comments.value.size + comments.value.sumOf { p -> p.replies.size }))
                                }
                                .onFailure { error.value = it.friendly() }
                            // Reset after both outcomes so the button becomes usable again.
                            sending.value = false
                        }
                    },
                ) {
                    // The icon is greyed while the draft is blank, matching the button's enabled
                    // rule.
                    Icon(Icons.AutoMirrored.Rounded.Send, contentDescription = "Senden", tint = if (draft.value.isBlank()) wbOnSurfaceVariant else wbSecondary)
                }
            }
        }
    }
}

/* ═══════════════════════════════════════════════════════════════════════
   1) NEW POST / PULSE  — shown inside CpFullscreen.
   ═══════════════════════════════════════════════════════════════════════ */

@Suppress("DEPRECATION")
@Composable
fun CpComposerDialog(
    composer: CpComposerState,
    kind: String = "post",
    onSubmit: (text: String, mediaUris: List<Uri>, isVideo: Boolean, pulse: Triple<String, String, Boolean>?, pulseOptions: List<String>) -> Unit,
    onClose: () -> Unit,
) {
    // The body text of the post or the pulse. It is trimmed only when submitting.
    var text by remember { mutableStateOf("") }
    val mediaUrisState = remember { mutableStateOf<List<Uri>>(emptyList()) }
    // Both the state object and the delegated variable are kept, because the picker callbacks
    // receive the state objects while the UI reads the plain values.
    var mediaUris by mediaUrisState
    val hasVideoState = remember { mutableStateOf(false) }
    var hasVideo by hasVideoState
    // Sent as the first element of the pulse triple.
    var pulseVisibility by remember { mutableStateOf("public") }
    var pulseQuestion by remember { mutableStateOf("") }
    // Bound to the checkbox in the pulse fields and sent as the triple's third element.
    var pulseCreateRound by remember { mutableStateOf(false) }
    // The five answer options of a pulse; blanks are dropped when checking and sending.
    val pulseOptions = remember { mutableStateListOf("", "", "", "", "") }

    // Images: up to 12 via GetMultipleContents; video: a single one via GetContent.
    val imagesLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents(),
        StatePairFunction(mediaUrisState, hasVideoState, 1),
    )
    // Both launchers receive the same two state objects. Only the trailing number differs between
    // the image and the video callback.
    val videoLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        StatePairFunction(mediaUrisState, hasVideoState, 2),
    )

    // The form is placed in the full-screen dialog with the "new post" title. Closing it calls
    // onClose.
    CpFullscreen(
        title = stringResource(R.string.cposts_sheets_new_post),
        onClose = onClose,
    ) {

                    // Checks differ by kind. Stories need media. Reels need a video and media. A
                    // pulse needs text and at least two non-blank options, e.g. options "Ja", " ",
                    // "Nein", "", "" count as 2. Every other kind needs text or media.
                    val valid = when (kind) {
                        "story", "create_story" -> mediaUris.isNotEmpty()
                        "reel", "create_reel" -> hasVideo && mediaUris.isNotEmpty()
                        "pulse" -> {
                            val opts = pulseOptions.map { it.trim() }.filter { it.isNotEmpty() }
                            text.isNotBlank() && opts.size >= 2
                        }
                        else -> text.isNotBlank() || mediaUris.isNotEmpty()
                    }

                    OutlinedTextField(
                        value = text,
                        onValueChange = { text = it },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Row {
                        // Opens the system picker filtered to images.
                        IconButton(onClick = { imagesLauncher.launch("image/*") }) {
                            Icon(Icons.Outlined.Add, contentDescription = null)
                        }
                        // Opens the system picker filtered to videos.
                        IconButton(onClick = { videoLauncher.launch("video/*") }) {
                            Icon(Icons.Outlined.PlayArrow, contentDescription = null)
                        }
                    }
                    // The question, the options and the round checkbox appear only for a pulse.
                    if (kind == "pulse") {
                        OutlinedTextField(
                            value = pulseQuestion,
                            onValueChange = { pulseQuestion = it },
                            modifier = Modifier.fillMaxWidth(),
                        )
                        // Each field writes back into the snapshot list by index, so editing one
                        // option recomposes only what reads it.
                        pulseOptions.forEachIndexed { i, option ->
                            OutlinedTextField(
                                value = option,
                                onValueChange = { pulseOptions[i] = it },
                                modifier = Modifier.fillMaxWidth(),
                                singleLine = true,
                            )
                        }
                        Checkbox(checked = pulseCreateRound, onCheckedChange = { pulseCreateRound = it })
                    }

                    // While the composer uploads, its stage and progress replace the publish button.
                    if (composer.busy) {
                        // Stage text and progress come from the composer state owned by the
                        // caller. This dialog only shows them.
                        Text(composer.stage, color = wbTextSecondary)
                        LinearProgressIndicator(progress = { composer.progress }, modifier = Modifier.fillMaxWidth())
                    }
                    // Publishing stays disabled while the form is invalid or an upload is running.
                    FilledTonalButton(
                        onClick = {
                            val pulse = if (kind == "pulse") {
                                // Triple order is visibility, trimmed question, create-round flag.
                                // Other kinds pass null.
                                Triple(pulseVisibility, pulseQuestion.trim(), pulseCreateRound)
                            } else {
                                null
                            }
                            // A pulse's options go trimmed and without blanks, as checked above; other kinds send none.
                            onSubmit(text.trim(), mediaUris, hasVideo, pulse, if (pulse != null) pulseOptions.map { it.trim() }.filter { it.isNotEmpty() } else emptyList())
                        },
                        enabled = valid && !composer.busy,
                    ) {
                        Icon(Icons.Outlined.Send, contentDescription = null)
                        Spacer(Modifier.size(8.dp))
                        Text(stringResource(R.string.cposts_actions_publish))
                    }

    }
}

/**
 * Moderation dashboard for one community. It shows the given insights and loads the community's
 * reports itself. Opening or removing a post is passed back through the callbacks.
 */
@Composable
fun CpDashboardDialog(
    communityId: Int,
    insights: CpInsights,
    repo: CommunityPostsRepository,
    onOpenPost: (Long) -> Unit,
    onPostRemoved: (Long) -> Unit,
    onClose: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Null while the reports are loading. A failed load sets an empty list plus an error text.
    val reportsState = remember { mutableStateOf<List<CpReport>?>(null) }
    val reportsErrorState = remember { mutableStateOf<String?>(null) }
    // The id of the report currently being processed, or null. The body uses it to handle one
    // report at a time.
    val removingIdState = remember { mutableStateOf<Long?>(null) }
    var reports by reportsState
    var reportsError by reportsErrorState

    // Load the community's reports; on failure show the error and an empty list.
    LaunchedEffect(communityId) {
        // Keyed by communityId, so another community reloads its reports.
        runCatching { repo.reports(communityId) }
            .onSuccess { reports = it }
            .onFailure {
                reportsError = it.friendly()
                reports = emptyList()
            }
    }

    // The state holders themselves, not their values, go to the body, so it can update reports,
    // errors and the busy id after resolving.
    CpFullscreen(
        title = "Dashboard",
        onClose = onClose,
    ) {
        // Summary, daily views, top posts and the reports with resolve / resolve-and-remove; only
        // one report is handled at a time.
        with(
            CpDashboardLambda(
                insights = insights,
                onOpenPost = { onOpenPost(it.postId) },
                scope = scope,
                repository = repo,
                communityId = communityId,
                onPostRemoved = onPostRemoved,
                reports = reportsState,
                reportsError = reportsErrorState,
                busyId = removingIdState,
            )
        ) { CpDashboardBody() }
    }
}

/**
 * Caption editor. The caller performs the save and must call the given onDone when finished,
 * because until then every control stays disabled and dismissing is blocked.
 */
@Composable
fun CpEditDialog(
    post: CpPost,
    onSave: (caption: String, onDone: () -> Unit) -> Unit,
    onDismiss: () -> Unit
) {
    // Starts from the post's caption. remember has no key here, so a new post passed to the same
    // dialog instance keeps the text typed so far.
    var caption by remember { mutableStateOf(post.caption) }
    var saving by remember { mutableStateOf(false) }
    AlertDialog(
        // Dismissing is blocked while a save is running
        onDismissRequest = { if (!saving) onDismiss() },
        confirmButton = {
            TextButton(
                enabled = !saving,
                onClick = {
                    if (!saving) {
                        // Marked before calling onSave, so a second tap in the same frame is
                        // ignored by the guard above.
                        saving = true
                        onSave(caption) { saving = false }
                    }
                }
            ) {
                Text(stringResource(R.string.cposts_save))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !saving) { Text(stringResource(R.string.cposts_cancel)) } },
        title = { Text(stringResource(R.string.cposts_edit_post), color = wbTextPrimary, fontWeight = FontWeight.Bold) },
        text = {
            OutlinedTextField(
                value = caption, onValueChange = { caption = it }, modifier = Modifier.fillMaxWidth(), enabled = !saving,
                label = { Text(stringResource(R.string.cposts_caption)) }, singleLine = false, maxLines = 4,
                colors = OutlinedTextFieldDefaults.colors(focusedTextColor = wbTextPrimary, unfocusedTextColor = wbTextSecondary, focusedBorderColor = wbElectricBlue, unfocusedBorderColor = wbSurfaceVariant, cursorColor = wbElectricBlue, focusedLabelColor = wbElectricBlue, unfocusedLabelColor = wbTextMuted)
            )
        },
        containerColor = wbSurfaceDark
    )
}

/**
 * Pill-shaped follow toggle. The default label follows the following flag, and callers may pass
 * their own label.
 */
@Composable
internal fun CpFollowButton(
    following: Boolean,
    onClick: () -> Unit,
    label: String = stringResource(if (following) R.string.cposts_sheets_following else R.string.cposts_sheets_follow)
) {
    // Followed users get a faint white pill and others a blue one. The whole pill is a button for
    // accessibility.
    Box(modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(if (following) Color.White.copy(alpha = 0.10f) else wbElectricBlue)
        .clickable(role = Role.Button, onClick = onClick).padding(horizontal = 14.dp, vertical = 6.dp)) {
        Text(label, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Full-screen dialog shell with a close button and a title row above a divider. The content is
 * laid out in a Column below it.
 */
@Composable
internal fun CpFullscreen(title: String, onClose: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // Turning off the platform width and the window decor fitting makes the dialog cover the whole
    // screen. Because of that the column pads for the status and navigation bars itself.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
        Column(Modifier.fillMaxSize().background(cpCard).statusBarsPadding().navigationBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                CpCloseButton(onClick = onClose)
                // The title is cut to one line with an ellipsis.
                Text(title, color = wbTextPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            HorizontalDivider(color = cpDivider, thickness = 0.5.dp)
            content()
        }
    }
}

/** Eine Raster-Kachel für einen Beitrag. */
@Composable
fun CpGridTile(post: CpPost, onClick: () -> Unit) {
    // Resolved during composition because the semantics block cannot read resources. It gives the
    // square tile a spoken description naming the author.
    val tap = stringResource(R.string.cposts_sheets_open_post_of, post.author.username)
    Box(
        Modifier
            .aspectRatio(1f)
            .padding(0.75.dp)
            .background(Color.Black)
            .clickable(onClick = onClick)
            .semantics { contentDescription = tap },
    ) {
        // Shows a cropped preview image when there is one. Otherwise a gradient tile shows up to
        // four lines of the caption.
        when {
            post.previewUrl != null ->
                AsyncImage(
                    model = post.previewUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            else ->
                Box(
                    Modifier.fillMaxSize()
                        .background(Brush.linearGradient(listOf(Color(0xFF5E55F0), Color(0xFFFF3B5C))))
                        .padding(6.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        post.caption,
                        color = Color.White,
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                    )
                }
        }
        // KI-Zeichen für das erste Medium, oben links über dem Bild.
        post.media.firstOrNull()?.let { m ->
            KiZeichen(listOf(m.url), Modifier.align(Alignment.TopStart).padding(4.dp).zIndex(30f))
        }
        // The video marker takes precedence, so a video post with several media items shows only
        // the play icon. Posts with more than one media item otherwise get a stack marker.
        if (post.hasVideo) {
            Icon(
                Icons.Filled.PlayArrow,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(18.dp),
            )
        } else if (post.media.size > 1) {
            Text("❐", color = Color.White, fontSize = 14.sp, modifier = Modifier.align(Alignment.TopEnd).padding(4.dp))
        }
    }
}

/** Wer einen Beitrag gemocht hat – mit Folgen direkt aus der Liste. */
@Composable
fun CpLikersSheet(
    post: CpPost,
    repo: CommunityPostsRepository,
    onFollow: (CpUser, Boolean) -> Unit,
    onProfile: (CpUser) -> Unit,
    onDismiss: () -> Unit,
) {
    // Null while loading. A failed load sets an error and an empty list.
    val users = remember { mutableStateOf<List<CpUser>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed by postId, so another post reloads the likers.
    LaunchedEffect(post.postId) {
        runCatching { repo.likers(post.postId) }
            .onSuccess { users.value = it }
            .onFailure { error.value = it.friendly(); users.value = emptyList() }
    }
    // The content receives the state holders, so it recomposes when the load finishes.
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        containerColor = WbSurfaceDark,
        content = CpLikersSheetContent(users, error, onProfile, onFollow),
    )
}

@Composable
fun CpPostDetailDialog(
    post: CpPost, actions: CpActions, onCountView: (CpPost) -> Unit, onClose: () -> Unit,
) {
    // Video in the detail view starts with sound off; the card's mute button flips it.
    val muted = remember { mutableStateOf(true) }
    // Counts a view once the post has stayed open for a second.
    LaunchedEffect(post.postId) { delay(1000); onCountView(post) }
    // The muted state is held here, not in the content, so it survives recompositions of the
    // detail content.
    CpFullscreen(stringResource(R.string.cposts_sheets_post), onClose) {
        CpPostDetailDialogContent(post = post, actions = actions, muted = muted)
    }
}

/**
 * Post action sheet. It passes every callback through to the content, which decides which actions
 * apply for the author and for other users.
 */
@Composable
fun CpPostMenuSheet(
    post: CpPost, onEdit: () -> Unit, onBoost: () -> Unit, onDelete: () -> Unit,
    onReport: () -> Unit, onHide: () -> Unit, onFollow: () -> Unit,
    onCopyLink: () -> Unit, onProfile: () -> Unit, onMessage: (String) -> Unit, onDismiss: () -> Unit,
) {
    // The current context, named clip here, is handed to the content.
    val clip = LocalContext.current
    val isSelf = post.author.isSelf
    // Resolved during composition, so the content can show it from a click handler that cannot
    // read resources.
    val linkCopied = stringResource(R.string.cposts_sheets_link_copied)
    LichtvorhangBlatt(onDismissRequest = onDismiss, containerColor = WbSurfaceDark) {
        CpPostMenuSheetContent(isSelf, post, onEdit, onBoost, onDelete, onReport, onHide, onFollow, clip, onMessage, linkCopied, onCopyLink, onProfile)
    }
}

/**
 * Profile view in a full-screen dialog titled with the username. The tab state and loading flag
 * come from the caller, and tab changes go back through onTab.
 */
@Composable
fun CpProfileDialog(
    profile: CpProfile, tab: String, isOwn: Boolean, onTab: (String) -> Unit, onFollow: (CpUser) -> Unit,
    onMessage: () -> Unit, onOpenPost: (CpPost) -> Unit, onClose: () -> Unit, loading: Boolean = false,
) {
    CpFullscreen(profile.user.username, onClose) {
        // The content is built as a ColumnScope lambda and invoked on this column.
        CpProfileDialogContent(profile.user, profile, onFollow, onMessage, tab, onTab, loading, onOpenPost).invoke(this)
    }
}

/**
 * Report form sheet. The chosen reason and the detail text are kept here and passed to the
 * content, which calls onSubmit with them.
 */
@Composable
fun CpReportSheet(onSubmit: (String, String?) -> Unit, onDismiss: () -> Unit) {
    // Null until the user picks a reason.
    val reason = remember { mutableStateOf<String?>(null) }
    val detail = remember { mutableStateOf("") }
    LichtvorhangBlatt(onDismissRequest = onDismiss, containerColor = WbSurfaceDark) {
        CpReportSheetContent(onSubmit, reason, detail)
    }
}

@Composable
fun CpSavedDialog(posts: List<CpPost>, isOwn: Boolean, onOpenPost: (CpPost) -> Unit, onClose: () -> Unit, loading: Boolean = false) {
    // Saved posts in a full-screen dialog. The content is invoked on this column with the loading
    // flag and the list.
    CpFullscreen(stringResource(R.string.cposts_sheets_saved), onClose) {
        CpSavedDialogContent(loading, posts, onOpenPost).invoke(this)
    }
}

// Share sheet: shows recent DM recipients, or search results once the query has
// at least two characters (debounced), and lets the user send the post to the
// selected users or copy its link.
@Composable
fun CpShareSheet(
    post: CpPost,
    repo: CommunityPostsRepository,
    onShared: (Int) -> Unit,
    onMessage: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The context is needed for the clipboard and for the plural-free "sent to" message built
    // inside a coroutine.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Null until the DM recipients are loaded. A failed load becomes an empty list.
    var recents by remember { mutableStateOf<List<CpUser>?>(null) }
    var query by remember { mutableStateOf("") }
    var results by remember { mutableStateOf<List<CpUser>>(emptyList()) }
    // Users chosen as recipients. Tapping a row adds or removes its user.
    var selected by remember { mutableStateOf<Set<CpUser>>(emptySet()) }
    // Optional note sent before the link. Null and blank both mean no note.
    var text by remember { mutableStateOf<String?>(null) }
    // Both texts are resolved during composition so the click handlers can use them.
    val linkCopied = stringResource(R.string.cposts_sheets_link_copied)
    val shareFailed = stringResource(R.string.cposts_sheets_share_impossible)

    LaunchedEffect(Unit) { recents = runCatching { repo.dmRecipients() }.getOrDefault(emptyList()) }
    // The effect restarts on every query change and cancels the pending delay. The search
    // therefore runs only 300 ms after the last edit, and queries shorter than two characters
    // after trimming clear the results at once.
    LaunchedEffect(query) {
        val q = query.trim()
        if (q.length < 2) {
            results = emptyList()
            return@LaunchedEffect
        }
        delay(300)
        results = runCatching { repo.searchUsers(q) }.getOrDefault(emptyList())
    }

    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        containerColor = WbSurfaceDark,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 460.dp)
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.cposts_sheets_send_tag),
                    modifier = Modifier.weight(1f),
                    color = wbTextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The send button appears only when at least one recipient is selected and shows
                // their number.
                if (selected.isNotEmpty()) {
                    CpPrimaryButton(
                        label = stringResource(R.string.cposts_sheets_send_n, selected.size),
                        modifier = Modifier,
                        onClick = {
                            scope.launch {
                                // Sends one DM per recipient in turn. The first exception ends the
                                // loop and marks the whole share as failed, although earlier
                                // recipients may already have received it.
                                val ok = runCatching {
                                    // Each message is the note, if any, and the share URL on
                                    // separate lines, along with the first image and the post
                                    // reference.
                                    val note = text?.ifBlank { null }
                                    selected.forEach { user ->
                                        repo.sendShareDm(
                                            user,
                                            listOfNotNull(note, post.shareUrl).joinToString("\n"),
                                            post.firstImageUrl,
                                            "post",
                                            post.postId.toString(),
                                            post.shareUrl,
                                        ) { true }
                                    }
                                }.isSuccess
                                // onShared gets the number of recipients. The confirmation text
                                // uses the same number.
                                if (ok) {
                                    onShared(selected.size)
                                    onMessage(context.getString(R.string.cposts_sheets_sent_to_n, selected.size))
                                } else {
                                    onMessage(shareFailed)
                                }
                            }
                        },
                    )
                }
            }
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.cposts_sheets_search_user), color = wbTextSecondary) },
                colors = cpFieldColors(),
            )
            LazyColumn(
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp).heightIn(max = 320.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Shows search results once the trimmed query has two or more characters,
                // otherwise the recent recipients, or nothing while these are still loading.
                val users = if (query.trim().length >= 2) results else recents.orEmpty()
                // Keyed by username, so a list must not contain the same username twice, since
                // LazyColumn rejects duplicate keys.
                items(users, key = { it.username }) { user ->
                    val isSelected = user in selected
                    // Tapping toggles membership in the selected set. The row is tinted blue while
                    // selected.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .clickable { selected = if (isSelected) selected - user else selected + user }
                            .background(if (isSelected) CpColorBlue.copy(alpha = 0.10f) else Color.Transparent)
                            .padding(horizontal = 4.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        CpAvatar(user, size = 36.dp)
                        Text(
                            text = user.name,
                            modifier = Modifier.weight(1f),
                            color = if (isSelected) CpColorBlue else wbTextPrimary,
                            fontSize = 14.sp,
                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                        )
                        if (isSelected) Text(stringResource(R.string.cposts_sheets_selected_check), color = CpColorBlue, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
            OutlinedTextField(
                value = text.orEmpty(),
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                minLines = 2,
                maxLines = 3,
                placeholder = { Text(stringResource(R.string.cposts_sheets_add_message), color = wbTextSecondary) },
                colors = cpFieldColors(),
            )
            // "Copy link" secondary action.
            Text(
                text = stringResource(R.string.cposts_sheets_copy_link),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .clickable {
                        // Trailing slashes are trimmed from the backend URL so the joined path has
                        // single slashes. The link is built from the community and post ids, not
                        // from shareUrl.
                        val base = BuildConfig.BACKEND_URL.trimEnd('/')
                        val link = "$base/community/${post.communityId}/${post.postId}"
                        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        cm.setPrimaryClip(ClipData.newPlainText("Community Posts", link))
                        onMessage(linkCopied)
                    }
                    .padding(vertical = 8.dp),
                color = CpColorBlue,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Centred bold heading for sheet content, with spacing below it.
 */
@Composable
internal fun CpSheetTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
        color = wbTextPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}

/**
 * Horizontal stories bar. The own-story slot always comes first, followed by one avatar per story
 * group.
 */
@Composable
fun CpStoriesBar(
    group: StoryGroup?, groups: List<StoryGroup>, hasAny: Boolean,
    onAdd: () -> Unit, onOpenOwn: (StoryGroup) -> Unit, onOpen: (StoryGroup) -> Unit
) = LazyRow(
    contentPadding = PaddingValues(10.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp)
) {
    // The fixed key "own" cannot clash with the group keys, which all start with "s_".
    item(key = "own") { ownStoryItem(group, hasAny, onOpenOwn, onAdd) }
    // Group keys depend on the username, so usernames must be unique across the groups.
    itemsIndexed(
        groups,
        key = { _, g -> "s_${g.username}" }
    ) { _, g ->
        Column(
            Modifier
                .width(72.dp)
                .clickableNoRipple { onOpen(g) },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // A coloured ring marks a group with at least one unseen story. Fully seen groups get
            // a plain divider-coloured ring.
            val ringColors = if (g.stories.any { !it.seen })
                listOf(cpBrandOrange, cpBrandMagenta, cpBrandPurple, cpBrandBlue)
            else
                listOf(cpDivider, cpDivider, cpDivider, cpDivider)
            Box(
                modifier = Modifier.size(62.dp).border(width = 1.5.dp, brush = Brush.linearGradient(ringColors), shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // A CpUser is built from the group's fields just to draw the avatar.
                CpAvatar(CpUser(username = g.username, avatarUrl = g.avatarUrl, avatarColor = g.avatarColor), 56.dp)
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = g.username,
                color = wbTextPrimary,
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
fun CpSuggestedPeopleRow(people: List<CpUser>, onFollow: (CpUser) -> Unit, onDismiss: (CpUser) -> Unit, onProfile: (CpUser) -> Unit) {
    // Suggestion row: a heading, a horizontally scrolling list of cards and a closing divider.
    Column(Modifier.fillMaxWidth().padding(vertical = 10.dp), horizontalAlignment = Alignment.Start) {
        Text(
            stringResource(R.string.cposts_sheets_suggested_for_you), color = wbTextPrimary, fontWeight = FontWeight.Bold, fontSize = 14.sp,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp)
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Cards are keyed by username, so each suggested username may appear only once.
            items(
                people,
                key = { it.username }
            ) { u ->
                SuggestedPersonCard(
                    user = u,
                    onFollow = { onFollow(u) },
                    onDismiss = { onDismiss(u) },
                    onOpenProfile = { onProfile(u) }
                )
            }
        }
        Spacer(Modifier.height(6.dp))
        HorizontalDivider(thickness = 0.5.dp, color = cpDivider)
    }
}

/**
 * Row of suggested reels as small tiles with a play icon and their like count.
 */
@Composable
fun CpSuggestedReelsRow(reels: List<CpPost>, onOpen: (CpPost) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.cposts_sheets_suggested_reels),
            color = wbTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The index-based keys add the "r_" prefix to each reel's key, so reel keys must be
            // unique.
            items(
                count = reels.size,
                key = { i ->
                    val r = reels[i]
                    "r_" + r.key
                },
            ) { i ->
                val r = reels[i]
                // The first media item's preview, or an empty string when there is none.
                val src = r.media.firstOrNull()?.previewUrl.orEmpty()
                Column(
                    modifier = Modifier
                        .width(78.dp)
                        .clickable { onOpen(r) },
                ) {
                    Box(
                        modifier = Modifier
                            .size(78.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color(0xFF161616)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Without a preview the tile shows only the dark box and the play icon.
                        if (src.isNotBlank()) {
                            AsyncImage(
                                model = src, contentDescription = r.caption,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.size(78.dp),
                            )
                        }
                        Icon(
                            Icons.Outlined.PlayArrow,
                            contentDescription = null,
                            tint = Color.White.copy(alpha = 0.9f),
                            modifier = Modifier.size(26.dp),
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    // The like count followed by a heart.
                    Text(
                        "${r.likesCount} \u2764", color = cpTextMuted, fontSize = 11.sp,
                    )
                }
            }
        }
        Spacer(Modifier.height(6.dp))
        HorizontalDivider(thickness = 0.5.dp, color = cpDivider)
    }
}

/** Kopiert Text in die Zwischenablage. */
fun cpCopyToClipboard(context: Context, text: String) {
    // Any exception is swallowed. The safe cast also skips copying when the service is not a
    // ClipboardManager.
    runCatching {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        cm?.setPrimaryClip(ClipData.newPlainText("QuariRix-Link", text))
    }
}

/** Optimistische Like-Rueckabwicklung; No-op, wenn sich der Like-Zustand bereits geaendert hat. */
internal fun cpRueckLike(c: CpComment, war: Boolean): CpComment =
    if (c.liked != war) c else c.copy(
        liked = !war,
        likesCount = (c.likesCount + if (war) -1 else 1).coerceAtLeast(0),
    )

/** Share-Intent mit Caption und [CpPost.shareUrl]. */
fun cpShareIntent(context: Context, post: CpPost): Boolean = runCatching {
    // A plain-text send intent carrying the caption and the share link.
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, dmShareTextForIntent(post))
    }
    // The chooser is started with NEW_TASK, so a non-activity context can launch it. Any failure,
    // such as no matching app, makes the function return false.
    context.startActivity(
        Intent.createChooser(
            send,
            AppTexte.s(R.string.cposts_sheets_share_post),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    )
    // true is returned only after startActivity did not throw.
    true
}.getOrElse { false }

/**
 * Builds the text for the system share intent from the caption and the share URL.
 */
private fun dmShareTextForIntent(post: CpPost): String {
    // Captions over 120 characters keep their first 117 and gain an ellipsis, e.g. a 200-character
    // caption becomes 118 characters.
    val caption = post.caption.trim().let { if (it.length > 120) it.take(117) + "\u2026" else it }
    // A blank caption leaves only the URL. Otherwise the caption and the URL are on separate
    // lines.
    return if (caption.isBlank()) post.shareUrl else "$caption\n${post.shareUrl}"
}

/**
 * The own-story slot at the start of the stories bar: with an own story it opens it, otherwise
 * (or when no story exists yet) it offers to upload a new one.
 */
@Composable
private fun ownStoryItem(group: StoryGroup?, hasAny: Boolean, onOpenOwn: (StoryGroup) -> Unit, onAdd: () -> Unit) {
    // The own group counts only when hasAny is set and the group has stories.
    val own = group?.takeIf { hasAny && it.stories.isNotEmpty() }
    // The spoken label follows the same choice as the tap action: view your story or upload a new
    // one.
    val label = if (own != null) stringResource(R.string.cposts_sheets_view_your_story) else stringResource(R.string.cposts_sheets_upload_new_story)
    // Tapping the slot opens the own story when there is one, otherwise it starts an upload.
    Column(
        Modifier
            .width(72.dp)
            .clickableNoRipple { if (own != null) onOpenOwn(own) else onAdd() }
            .semantics { contentDescription = label },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.size(62.dp), contentAlignment = Alignment.Center) {
            // An own story gets the story ring and its avatar. Otherwise a grey ring surrounds a
            // plus icon.
            Box(
                modifier = Modifier
                    .size(62.dp)
                    .border(width = 1.5.dp, brush = if (own != null) cpStoryRing else Brush.linearGradient(listOf(cpDivider, cpDivider)), shape = CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                if (own != null) {
                    CpAvatar(CpUser(username = own.username, avatarUrl = own.avatarUrl, avatarColor = own.avatarColor), 56.dp)
                } else {
                    Icon(Icons.Outlined.Add, contentDescription = null, tint = wbTextPrimary, modifier = Modifier.size(26.dp))
                }
            }
            // The small plus badge always offers a new upload, even when an own story exists.
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(CpColorBlue)
                    .clickable { onAdd() },
                contentAlignment = Alignment.Center,
            ) {
                // The badge icon carries its own description, since it is a separate tap target
                // from the slot.
                Icon(Icons.Outlined.Add, contentDescription = stringResource(R.string.cposts_sheets_add_story), tint = Color.White, modifier = Modifier.size(14.dp))
            }
        }
        Spacer(Modifier.height(4.dp))
        // The caption under the slot is the same text in both cases.
        Text(stringResource(R.string.cposts_sheets_your_story), color = wbTextPrimary, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** One card of the suggested-people row: avatar, name, reason, follow and dismiss. */
@Composable
private fun SuggestedPersonCard(user: CpUser, onFollow: () -> Unit, onDismiss: () -> Unit, onOpenProfile: () -> Unit) {
    // Resolved during composition for the close icon's spoken description, which names the user.
    val hide = stringResource(R.string.cposts_sheets_hide_suggestion, user.username)
    Box(
        Modifier
            .width(140.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(wbSurfaceVariant)
            .border(0.5.dp, cpDivider, RoundedCornerShape(12.dp)),
    ) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both the avatar and the name open the profile.
            CpAvatar(user, 56.dp, Modifier.clickable(onClick = onOpenProfile))
            Spacer(Modifier.height(6.dp))
            Text(user.name, color = wbTextPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.clickable(onClick = onOpenProfile))
            // The server's reason is shown when present, otherwise a generic "suggested" text.
            Text(user.reason ?: stringResource(R.string.cposts_sheets_suggested), color = cpTextMuted, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(8.dp))
            // The button state follows the user's isFollowing flag. Changing it is up to the
            // caller's onFollow.
            CpFollowButton(following = user.isFollowing, onClick = onFollow)
        }
        // The close icon sits over the card's top-right corner and hides this suggestion through
        // onDismiss.
        Icon(
            Icons.Outlined.Close,
            contentDescription = hide,
            tint = cpTextMuted,
            modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(18.dp).clickable(onClick = onDismiss),
        )
    }
}
