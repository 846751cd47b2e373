package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.postIdFromFeedId
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.WBFeinChip
import de.quaririx.app.ui.theme.bwCard

/**
 * model is optional. When it is null, likes still go to the server, but hide and delete change
 * nothing locally and reports carry no user id.
 */
@Composable
private fun ClipCard(
    clip: Clip,
    onCommentsOpen: () -> Unit,
    canDelete: Boolean,
    model: ClipsFeedViewModel? = null,
) {
    val ctx = LocalContext.current
    // Seeded once from clip.likeCount. After that, only the count returned by clipToggleLike
    // changes it.
    val clipCount = remember { mutableStateOf(clip.likeCount) }
    var menuOpen by remember { mutableStateOf(false) }
    var shareOpen by remember { mutableStateOf(false) }
    var reportOpen by remember { mutableStateOf(false) }
    var deleteOpen by remember { mutableStateOf(false) }
    // Optimistisch spiegeln; nach dem Speichern gilt der Wert des aktualisierten Clips.
    var isPublic by remember { mutableStateOf(clip.isPublic) }

    fun toast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    // Takes isPublic from the saved clip rather than from the user's pick, then confirms with a
    // toast.
    val onUpdated: (Clip) -> Unit = { updated ->
        isPublic = updated.isPublic
        toast(ctx, AppTexte.s(R.string.clipsfeed_saved))
    }

    Column(Modifier.bwCard()) {
        Box(Modifier.fillMaxWidth().height(180.dp)) {
            WasserGlas(10.dp, WasserShape.S) {
            WbBackdropSource() {
                Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceVariant), contentAlignment = Alignment.Center) {
                    Box(
                        Modifier.size(54.dp).gleisFill(Gleis.CONTROL, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.Filled.PlayArrow, contentDescription = s(R.string.clipsfeed_open),
                            tint = MaterialTheme.colorScheme.onPrimary,
                        )
                    }
                }
            }
            }
            // Placed after the thumbnail so the badge draws on top of it in the bottom-right
            // corner.
            ClipDurationBadge(clip.durationSeconds, Modifier.align(Alignment.BottomEnd).padding(6.dp))
        }
        Column(Modifier.padding(12.dp)) {
            Text(clip.title, style = MaterialTheme.typography.titleSmall, maxLines = 2)
            clip.body?.takeIf { it.isNotBlank() }?.let {
                Spacer(Modifier.height(2.dp))
                Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 3)
            }
            // Statt „Nur ich“: echte Privatsphäre-Stufe.
            postIdFromFeedId(clip.id)?.let { postId ->
                Spacer(Modifier.height(4.dp))
                // Shown only when clip.id resolves to a post id. The "private" mode is filtered
                // out of the choices.
                PrivacyChoice(
                    selected = clipPrivacy(isPublic),
                    onSelect = { c ->
                        isPublic = clipCsToIsPublic(c)
                        clipUpdatePost(postId, clipCsToIsPublic(c)) { updated ->
                            if (updated != null) onUpdated(updated)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    diameter = 26.dp,
                    orientation = PrivacyOrientation.VERTICAL,
                    modes = PrivacyMode.entries.filter { it.csRaw != "private" },
                )
            }
            ActionRow(
                likeCount = clipCount.value,
                isLiked = clip.isLiked,
                showSave = false,
                isSaved = false,
                onToggleLike = {
                    clipToggleLike(clip.id, { model?.userId }) { _, count ->
                        clipCount.value = count
                    }
                },
                onComment = { onCommentsOpen() },
                onSave = {},
                onShare = { shareOpen = true },
                onMore = { menuOpen = true },
                modifier = Modifier.padding(top = 2.dp),
            )
            if (shareOpen) {
                // The share link is built from clip.id, the feed id, on a line below the title.
                ShareActionsDialog(
                    subject = s(R.string.clipsfeed_share_subject),
                    text = "${clip.title}\nclipapp://video/${clip.id}",
                    onDismiss = { shareOpen = false },
                )
            }
            if (menuOpen) {
                Dialog(onDismissRequest = { menuOpen = false }) {
                    Column(
                        Modifier.fillMaxWidth(0.90f).gleisFill(Gleis.TONE_M, RoundedCornerShape(18.dp)).clipToBounds().padding(8.dp),
                    ) {
                        // Deleting is offered only when canDelete is true. Hide and report are
                        // always listed.
                        if (canDelete) DropdownMenuItem(
                            text = { Text(s(R.string.clipsfeed_delete)) },
                            onClick = { menuOpen = false; deleteOpen = true },
                        )
                        DropdownMenuItem(
                            text = { Text(s(R.string.clipsfeed_hide)) },
                            onClick = {
                                menuOpen = false
                                // In der Guest-Session nur lokal ausblenden: der Server-Call braucht ein echtes Konto.
                                if (MockMode.isGuest) { model?.hideClip(clip.id); toast(ctx, AppTexte.s(R.string.clips_hide_done)) }
                                else postIdFromFeedId(clip.id)?.let { postId ->
                                    clipHidePost(postId) {
                                        model?.hideClip(clip.id); toast(ctx, AppTexte.s(R.string.clips_hide_done))
                                    }
                                }
                            },
                        )
                        DropdownMenuItem(
                            text = { Text(s(R.string.clipsfeed_report)) },
                            onClick = { menuOpen = false; reportOpen = true },
                        )
                    }
                }
            }
            if (deleteOpen) {
                AppDialog(
                    onDismissRequest = { deleteOpen = false },
                    title = { Text(s(R.string.clipsfeed_delete_title)) },
                    text = { Text(s(R.string.clipsfeed_delete_body)) },
                    confirmButton = {
                        TextButton(onClick = {
                            deleteOpen = false
                            if (MockMode.isGuest) {
                                // Guest: eigene (gemockte) Clips immer löschen; raus aus der liveListe.
                                model?.removeClip(clip.id); toast(ctx, AppTexte.s(R.string.clipsfeed_deleted))
                            } else postIdFromFeedId(clip.id)?.let { postId ->
                                clipDeletePost(postId) { ok ->
                                    if (ok) {
                                        model?.removeClip(clip.id); toast(ctx, AppTexte.s(R.string.clipsfeed_deleted))
                                    } else toast(ctx, AppTexte.s(R.string.clipsfeed_delete_failed))
                                }
                            }
                        }) { Text(s(R.string.clipsfeed_delete)) }
                    },
                    dismissButton = { TextButton(onClick = { deleteOpen = false }) { Text(s(R.string.clipsfeed_cancel)) } },
                )
            }
            if (reportOpen) {
                ReportTypeDialog(
                    onConfirm = { reason ->
                        reportOpen = false
                        clipReport(clip.id, model?.userId, reason) { ok ->
                            toast(ctx, if (ok) AppTexte.s(R.string.clipsfeed_report_thanks)
                                       else AppTexte.s(R.string.clipsfeed_report_failed))
                        }
                    },
                    onDismiss = { reportOpen = false },
                )
            }
        }
    }
}

// Kommentarblatt zu einem Clip: lädt die Kommentare einmal pro Clip und nimmt neue Eingaben entgegen.
@Composable
private fun ClipCommentSheet(
    feedId: String,
    model: ClipsFeedViewModel?,
    onDismiss: () -> Unit,
    onNavigate: () -> Unit,
    onSubmit: (String) -> Unit = {},
) {
    var comments by remember { mutableStateOf<List<Map<String, String>>>(emptyList()) }
    var input by remember { mutableStateOf(TextFieldValue("")) }
    // Keeps the latest onSubmit reachable from the content without restarting anything when the
    // caller passes a new lambda.
    val currentOnSubmit = rememberUpdatedState(onSubmit)
    // Kommentare zu Posts dürfen länger sein als zu reinen Clips.
    val isPost = remember(feedId) { postIdFromFeedId(feedId) != null }
    val maxLen = if (isPost) 2000 else 500
    var loading by remember { mutableStateOf(true) }

    // Keyed on feedId, so a different clip reloads its comments. A null model yields an empty
    // list.
    LaunchedEffect(feedId) {
        try {
            val list = model?.loadComments(feedId)
            comments = list ?: emptyList()
        } catch (_: Exception) {
            // Laden fehlgeschlagen: die bisherige Liste bleibt stehen.
        }
        // Runs after success and after a caught failure alike, so the spinner never stays up.
        loading = false
    }

    LichtvorhangBlatt(
        onDismiss = onDismiss,
        containerColor = bwCard,
        contentColor = Color.White,
    ) {
        ClipCommentSheetContent(currentOnSubmit, maxLen, input, { input = it }, loading, comments, model, feedId, onNavigate)
    }
}

@Composable
private fun ClipDurationBadge(seconds: Int, modifier: Modifier = Modifier) {
    // Negative durations show as 0:00. Minutes are not capped, so 125 shows as "2:05" and 3725 as
    // "62:05".
    val s = seconds.coerceAtLeast(0)
    WBFeinChip("%d:%02d".format(s / 60, s % 60), modifier)
}
