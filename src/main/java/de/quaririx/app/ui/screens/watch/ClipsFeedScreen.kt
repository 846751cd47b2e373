/*
 * Builds the vertical clips feed. ClipsFeedScreen collects the clips, the loading flag and the
 * upload state from ClipsFeedViewModel and shows, in order of precedence, a spinner, the stitch
 * screen, a fullscreen pager or the empty scroll list, with the upload sheet and a timed success
 * notice on top. ClipsFullscreenPager drives a VerticalPager of ClipPlayerPage instances that
 * share one ClipPlayerPool; it preloads upcoming URLs, asks for more clips near the end and pauses
 * every player when foreground playback is not allowed. Each page leases an ExoPlayer and derives
 * play or pause from its own gesture state. Its social actions change local state at once and then
 * take the answer that arrives through the view model's callbacks. Sheets for comments, editing,
 * upload and reporting, plus MediaMetadataRetriever helpers for duration and frames, complete the
 * flow.
 */
package de.quaririx.app.ui.screens.watch

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.VolumeOff
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.Autorenew
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.ContentCut
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.DownloadDone
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.VideoCall
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.cache.ClipsPreloadCache
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ClipSocialActionResponse
import de.quaririx.app.data.model.PostUpdateRequest
import de.quaririx.app.data.model.RepostOriginal
import de.quaririx.app.data.model.postIdFromFeedId
import de.quaririx.app.data.model.repostTarget
import de.quaririx.app.data.model.saveTargetId
import de.quaririx.app.data.model.traxLinkId
import de.quaririx.app.data.remote.TraxClipLinks
import de.quaririx.app.data.remote.server
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.trax.AppTonMelder
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.WBVideoFramePreview
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.editor.entfernen.KiZeichenClip
import de.quaririx.app.ui.media.rememberForegroundPlaybackAllowed
import de.quaririx.app.ui.screens.shared.FskWahlDialog
import de.quaririx.app.ui.screens.stitch.StitchScreen
import de.quaririx.app.ui.components.PremiumBadge
import de.quaririx.app.erwaehnung.Markierung
import de.quaririx.app.erwaehnung.erwaehnungText
import de.quaririx.app.ui.share.QuariRixShareLinks
import de.quaririx.app.ui.share.TeilenBus
import de.quaririx.app.ui.share.TeilenZiel
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.WBFein
import de.quaririx.app.ui.theme.WBFeinButton
import de.quaririx.app.ui.theme.WBFeinChip
import de.quaririx.app.ui.theme.WBFeinIconButton
import de.quaririx.app.ui.theme.bwAtmosphere
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.viewmodel.RecordingViewModel
import java.util.Locale
import kotlin.collections.listOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// ── ClipCard — jede Karte genau 9:16 ─────────

@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
private fun ClipCard(
    clip: Clip,
    onClick: () -> Unit,
    isOwner: Boolean = false,
    model: ClipsFeedViewModel? = null
) {
    // Kartenhöhe: 9:16 — Breite voll, Höhe = Breite × 16/9
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Example: on a 360 dp wide screen the card is 360 × 16 / 9 = 640 dp high. The width comes
    // from the screen configuration, not from the parent's constraints, so the height assumes the
    // card spans the full screen width even inside the list's 12 dp side padding.
    val cardHeight  = screenWidth * 16f / 9f

    // A non-blank image URL wins. Only when it is missing does the card fall back to a frame
    // rendered from the video preview URL, which may itself be null.
    val previewImage = clip.bestPreviewImageUrl
    val previewVideo = clip.bestVideoPreviewUrl

    // The clip to the rounded shape comes before clickable, so drawing and the touch feedback both
    // follow the rounded outline. The children below are stacked in declaration order, and each
    // later child is drawn above the earlier ones.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight)
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick() }
    ) {
        // Kennzeichen oben links, über allen Ebenen
        KiZeichenClip(
            clip,
            Modifier.align(Alignment.TopStart).padding(8.dp).zIndex(30f)
        )

        // Bild voll anzeigen / Video Frame als Hintergrund
        if (!previewImage.isNullOrBlank()) {
            // Crop fills the whole 9:16 box and cuts off whatever does not fit, so a landscape
            // image loses its left and right edges instead of showing bars.
            AsyncImage(
                model = previewImage,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // Used only when there is no still image; the frame preview receives the video preview
            // URL as it is, even when it is null.
            WBVideoFramePreview(
                videoUrl = previewVideo,
                modifier = Modifier.fillMaxSize()
            )
        }

        // Gradient unten für Text-Lesbarkeit
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.60f)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.90f)
                        )
                    )
                )
        )

        // Play/Bild-Button — zentriert
        Box(
            modifier = Modifier
                .size(52.dp)
                .align(Alignment.Center)
                .background(Color.White.copy(alpha = 0.25f), CircleShape)
        ) {
            // Icon and accessibility label are chosen from the same isImageOnly flag, so a still
            // image gets the image icon and its label, and every other clip gets the play icon and
            // the play label.
            Icon(
                if (clip.isImageOnly) Icons.Default.Image else Icons.Default.PlayArrow,
                contentDescription = if (clip.isImageOnly) stringResource(R.string.clipsfeed_show_image) else stringResource(R.string.clipsfeed_play),
                tint     = Color.White,
                modifier = Modifier.align(Alignment.Center).size(32.dp)
            )
        }

        // Text unten — @username + Titel
        Column(
            modifier            = Modifier.align(Alignment.BottomStart).padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Without a display username the line is left out entirely, so the card never shows a
            // bare @.
            val username = clip.displayUsername
            if (username != null) {
                Text(
                    "@$username",
                    color      = Color(0xFF6C63FF),
                    fontSize   = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // Blank titles are skipped. Longer titles wrap to at most two lines and end with an
            // ellipsis so they cannot push the username off the card.
            if (clip.title.isNotBlank()) {
                Text(
                    clip.title,
                    color      = Color.White,
                    fontSize   = 13.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines   = 2,
                    overflow   = TextOverflow.Ellipsis
                )
            }
        }

        // Dauer-Badge oben rechts
        if (clip.duration > 0) {
            // Splits the duration in seconds into minutes and leftover seconds. Example: 125 gives
            // m = 2 and s = 5, which the format below prints as 2:05; the outer check means zero
            // or negative durations show no badge at all.
            val m = clip.duration / 60; val s = clip.duration % 60
            Surface(
                modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
                shape    = RoundedCornerShape(4.dp),
                color    = Color.Black.copy(alpha = 0.72f)
            ) {
                Text(
                    "%d:%02d".format(m, s),
                    modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
                    color = Color.White, fontSize = 11.sp
                )
            }
        }

        // ── Owner-Menü (oben links) ──
        if (isOwner && model != null) {
            // These states are remembered inside the owner branch, so they exist only while this
            // card is composed for its owner with a model; if the branch drops out, the open or
            // closed flags are forgotten.
            val ctx = LocalContext.current
            var showMenu    by remember { mutableStateOf(false) }
            var showEdit    by remember { mutableStateOf(false) }
            var showDelete  by remember { mutableStateOf(false) }
            var showReport  by remember { mutableStateOf(false) }
            // Keyed on the clip id and its isPublic flag, so a fresh value from the model resets
            // this local copy. A save inside this card changes it only through onSaved.
            var isPublic    by remember(clip.id, clip.isPublic) { mutableStateOf(clip.isPublic) }

            // The menu button has no ripple (indication is null); a tap only raises the flag that
            // opens the owner menu dialog below.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp)
                    .size(32.dp)
                    .background(Color.Black.copy(alpha = 0.6f), CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { showMenu = true },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.MoreVert,
                    contentDescription = null,
                    tint     = Color.White,
                    modifier = Modifier.size(18.dp)
                )
            }

            // Each menu entry first closes the menu and then raises exactly one follow-up flag, so
            // the edit sheet, the report dialog and the delete dialog never open together from one
            // tap.
            if (showMenu) {
                AlertDialog(
                    onDismissRequest = { showMenu = false },
                    confirmButton = {},
                    dismissButton = { TextButton({ showMenu = false }) { Text(stringResource(R.string.clipsfeed_cancel)) } },
                    title = { Text(stringResource(R.string.clipsfeed_menu_title)) },
                    text = {
                        Column {
                            TextButton({
                                showMenu = false
                                showEdit = true
                            }) { Text(stringResource(R.string.clipsfeed_edit)) }
                            TextButton({
                                showMenu = false
                                showReport = true
                            }) { Text(stringResource(R.string.clipsfeed_report)) }
                            TextButton({
                                showMenu = false
                                showDelete = true
                            }) { Text(stringResource(R.string.clipsfeed_delete)) }
                        }
                    }
                )
            }

            // ClipEditSheet does the saving through the model on its own; onSaved here only
            // mirrors the new visibility into the local flag and confirms with a short toast.
            if (showEdit) {
                ClipEditSheet(
                    clip      = clip,
                    model     = model,
                    onDismiss = { showEdit = false },
                    onSaved   = { updated ->
                        isPublic = updated.isPublic
                        android.widget.Toast.makeText(ctx, ctx.getString(R.string.clipsfeed_toast_saved), android.widget.Toast.LENGTH_SHORT).show()
                    }
                )
            }

            // Confirming passes the clip id to model.deleteClip and closes the dialog in the same
            // tap, without waiting for the deletion result.
            if (showDelete) {
                AlertDialog(
                    onDismissRequest = { showDelete = false },
                    title = { Text(stringResource(R.string.clipsfeed_edit_delete_confirm_title2)) },
                    text = { Text(stringResource(R.string.clipsfeed_edit_delete_confirm_text)) },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                val id = clip.id
                                model.deleteClip(id, `ClipsFeedScreenKt$$ExternalSyntheticLambda56`(ctx, 1))
                                showDelete = false
                            },
                            colors = ButtonDefaults.textButtonColors(contentColor = Color.Red)
                        ) { Text(stringResource(R.string.clipsfeed_delete)) }
                    },
                    dismissButton = { TextButton({ showDelete = false }) { Text(stringResource(R.string.clipsfeed_cancel)) } }
                )
            }

            // The report goes out as kind clip with the clip id. reportMediaToAdmin shows the
            // success or failure toast itself, so this dialog only has to close.
            if (showReport) {
                AlertDialog(
                    onDismissRequest = { showReport = false },
                    title = { Text(stringResource(R.string.clipsfeed_edit_report_confirm_title2)) },
                    text = { Text(stringResource(R.string.clipsfeed_edit_report_confirm_text)) },
                    confirmButton = {
                        TextButton(onClick = {
                            reportMediaToAdmin(model, ctx, "clip", clip.id)
                            showReport = false
                        }, colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFFF8F00)))
                        { Text(stringResource(R.string.clipsfeed_report)) }
                    },
                    dismissButton = { TextButton({ showReport = false }) { Text(stringResource(R.string.clipsfeed_cancel)) } }
                )
            }
        }
    }
}

/**
 * Compact card with a static play placeholder, a duration badge, the caption, a visibility switch
 * for feed posts and a like, comment, share and more row. Likes change only when clipToggleLike
 * gets a server answer, while the visibility switch flips at once and flips back if the update
 * fails. The more menu offers delete when canDelete is set, hide and report. A guest session hides
 * and deletes only in the local list. A signed-in user can act only on ids that postIdFromFeedId
 * turns into a post id.
 */
@Composable
private fun ClipCardMitKommentar(
    clip: Clip,
    onCommentsOpen: () -> Unit,
    canDelete: Boolean,
    model: ClipsFeedViewModel? = null,
) {
    val ctx = LocalContext.current
    // Seeded once from clip.likes. After that, only the count returned by clipToggleLike
    // changes it.
    val clipCount = remember { mutableStateOf(clip.likes) }
    // Unlike the player page, liked is not flipped on tap. It changes only inside the
    // clipToggleLike callback, so a request with no answer leaves the heart and the count exactly
    // as they were.
    var liked by remember { mutableStateOf(clip.isLiked) }
    var menuOpen by remember { mutableStateOf(false) }
    var shareOpen by remember { mutableStateOf(false) }
    var reportOpen by remember { mutableStateOf(false) }
    var deleteOpen by remember { mutableStateOf(false) }
    // Optimistisch spiegeln; nach dem Speichern gilt der Wert des aktualisierten Clips.
    var isPublic by remember { mutableStateOf(clip.isPublic) }

    // Local helper so the result callbacks below can show a short toast without repeating the full
    // Toast call each time.
    fun toast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    // Shared success path for the visibility switch: takes the visibility from the updated clip
    // and confirms with the saved text.
    val onUpdated: (Clip) -> Unit = { updated ->
        isPublic = updated.isPublic
        toast(ctx, AppTexte.s(R.string.clipsfeed_saved))
    }

    Column(Modifier.bwCard()) {
        // Fixed 180 dp preview area. The play circle is a static placeholder; no image or video is
        // loaded for this card.
        Box(Modifier.fillMaxWidth().height(180.dp)) {
            Box(Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp))) {
            Box(Modifier.fillMaxSize()) {
                Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceVariant), contentAlignment = Alignment.Center) {
                    Box(
                        Modifier.size(54.dp).background(MaterialTheme.colorScheme.primary, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.Filled.PlayArrow, contentDescription = stringResource(R.string.clipsfeed_open),
                            tint = MaterialTheme.colorScheme.onPrimary,
                        )
                    }
                }
            }
            }
            // ClipDurationBadge clamps negative values to 0, so the badge shows a valid m:ss even
            // for a clip without a known length.
            ClipDurationBadge(clip.duration, Modifier.align(Alignment.BottomEnd).padding(6.dp))
        }
        Column(Modifier.padding(12.dp)) {
            Text(clip.title, style = MaterialTheme.typography.titleSmall, maxLines = 2)
            // The description line appears only when it is non-blank, separated from the title by
            // 2 dp and cut to three lines.
            clip.description?.takeIf { it.isNotBlank() }?.let {
                Spacer(Modifier.height(2.dp))
                Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 3)
            }
            // Statt „Nur ich“: echte Privatsphäre-Stufe.
            postIdFromFeedId(clip.id)?.let { postId ->
                Spacer(Modifier.height(4.dp))
                // Only clips whose id maps to a post id get the switch. The chosen value shows at
                // once; if clipUpdatePost reports null, the flag is set to the opposite of the
                // chosen value, which is the value it had before the tap.
                PrivacyChoice(
                    selected = isPublic,
                    onSelect = { c ->
                        isPublic = c
                        clipUpdatePost(model, clip, postId, c) { updated ->
                            if (updated != null) onUpdated(updated) else isPublic = !c
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // The save button is hidden (showSave is false), so onSave does nothing. The like
            // handler passes the current liked flag so the model can decide between liking and
            // undoing.
            ActionRow(
                likeCount = clipCount.value,
                isLiked = liked,
                showSave = false,
                isSaved = false,
                onToggleLike = {
                    clipToggleLike(model, clip.id, liked) { nowLiked, count ->
                        liked = nowLiked
                        // The count from the server replaces the local one; clipToggleLike has
                        // already clamped it to 0 or more.
                        clipCount.value = count
                    }
                },
                onComment = { onCommentsOpen() },
                onSave = {},
                onShare = { shareOpen = true },
                onMore = { menuOpen = true },
                modifier = Modifier.padding(top = 2.dp),
            )
            // ShareActionsDialog starts the system chooser and calls onDismiss right away, so
            // shareOpen returns to false after a single launch and a second tap opens it again.
            if (shareOpen) {
                ShareActionsDialog(
                    subject = stringResource(R.string.clipsfeed_share_subject),
                    text = "${clip.title}\nclipapp://video/${clip.id}",
                    onDismiss = { shareOpen = false },
                )
            }
            if (menuOpen) {
                // A plain Dialog styled as a menu, 90 % of the width with rounded corners;
                // clipToBounds keeps the item ripples inside that rounded background.
                Dialog(onDismissRequest = { menuOpen = false }) {
                    Column(
                        Modifier.fillMaxWidth(0.90f).background(MaterialTheme.colorScheme.surface, RoundedCornerShape(18.dp)).clipToBounds().padding(8.dp),
                    ) {
                        // Delete is offered only when canDelete is true; hide and report are
                        // always listed.
                        if (canDelete) DropdownMenuItem(
                            text = { Text(stringResource(R.string.clipsfeed_delete)) },
                            onClick = { menuOpen = false; deleteOpen = true },
                        )
                        // Both branches only remove the clip from this feed locally through
                        // hideClip. In a signed-in session this happens only when the id maps to a
                        // post id; for any other id the tap just closes the menu without a toast.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.clipsfeed_hide)) },
                            onClick = {
                                menuOpen = false
                                // In der Guest-Session nur lokal ausblenden: der Server-Call braucht ein echtes Konto.
                                if (model?.tokenStore?.isGuestMode == true) { model?.hideClip(clip.id); toast(ctx, AppTexte.s(R.string.clips_hide_done)) }
                                else postIdFromFeedId(clip.id)?.let { _ ->
                                    // The API serves no hide call for feed posts: hidden from this feed.
                                    model?.hideClip(clip.id); toast(ctx, AppTexte.s(R.string.clips_hide_done))
                                }
                            },
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.clipsfeed_report)) },
                            onClick = { menuOpen = false; reportOpen = true },
                        )
                    }
                }
            }
            // Guest sessions remove the clip without any request. Signed-in users need a post id:
            // the clip leaves the list only after the server confirms, otherwise a failure toast
            // appears. An id without a post id closes the dialog and nothing else happens.
            if (deleteOpen) {
                AlertDialog(
                    onDismissRequest = { deleteOpen = false },
                    title = { Text(stringResource(R.string.clipsfeed_delete_title)) },
                    text = { Text(stringResource(R.string.clipsfeed_delete_body)) },
                    confirmButton = {
                        TextButton(onClick = {
                            deleteOpen = false
                            if (model?.tokenStore?.isGuestMode == true) {
                                // Guest: eigene (gemockte) Clips immer löschen; raus aus der liveListe.
                                model?.removeClip(clip.id); toast(ctx, AppTexte.s(R.string.clipsfeed_deleted))
                            } else postIdFromFeedId(clip.id)?.let { postId ->
                                clipDeletePost(model, postId) { ok ->
                                    if (ok) {
                                        model?.removeClip(clip.id); toast(ctx, AppTexte.s(R.string.clipsfeed_deleted))
                                    } else toast(ctx, AppTexte.s(R.string.clipsfeed_delete_failed))
                                }
                            }
                        }) { Text(stringResource(R.string.clipsfeed_delete)) }
                    },
                    dismissButton = { TextButton(onClick = { deleteOpen = false }) { Text(stringResource(R.string.clipsfeed_cancel)) } },
                )
            }
            // ReportTypeDialog hands back a reason key such as spam; clipReport sends it, and the
            // toast tells whether the server accepted the report.
            if (reportOpen) {
                ReportTypeDialog(
                    onConfirm = { reason ->
                        reportOpen = false
                        clipReport(model, clip.id, reason) { ok ->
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
    onCommentPosted: () -> Unit,
    onOpenUser: (String) -> Unit = {},
) {
    // Comments are held as string maps; the local append after a post uses the keys username and
    // text, the same shape the list renders.
    var comments by remember { mutableStateOf<List<Map<String, String>>>(emptyList()) }
    var input by remember { mutableStateOf(TextFieldValue("")) }
    // Keeps the latest onOpenUser reachable from the content without restarting anything when the
    // caller passes a new lambda.
    val currentOnOpenUser = rememberUpdatedState(onOpenUser)
    // Kommentare zu Posts dürfen länger sein als zu reinen Clips.
    val isPost = remember(feedId) { postIdFromFeedId(feedId) != null }
    // Example: a feed id that maps to a post allows 2000 characters, any other id 500. The content
    // cuts longer input down to this length rather than rejecting it.
    val maxLen = if (isPost) 2000 else 500
    // Starts true so the spinner shows until the first load has finished, whether it succeeded or
    // failed.
    var loading by remember { mutableStateOf(true) }

    // Keyed on feedId, so opening the sheet for another clip loads again, while recompositions for
    // the same clip do not refetch. A null model gives an empty list.
    LaunchedEffect(feedId) {
        try {
            val list = model?.loadComments(feedId)
            comments = list ?: emptyList()
        } catch (_: Exception) {
            // Laden fehlgeschlagen: die bisherige Liste bleibt stehen.
        }
        // Reached after both success and failure, so the spinner cannot stay up after a failed
        // load.
        loading = false
    }

    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        containerColor = bwCard,
        contentColor = Color.White,
    ) {
        // The content receives the State holder rather than the lambda itself, so a click always
        // calls the newest onOpenUser even if the caller changed it while the sheet was open.
        ClipCommentSheetContent(currentOnOpenUser, maxLen, input, { input = it }, loading, comments, model, feedId) { text ->
            // The posted comment shows at once under the own name; a reload brings the server list.
            comments = comments + mapOf("username" to (model?.myUsername ?: ""), "text" to text)
            // Lets the caller raise its own counter, for example the comment count on the player
            // page, without reloading anything.
            onCommentPosted()
        }
    }
}

/**
 * Formats seconds as m:ss after clamping negatives to 0. Examples: 75 gives 1:15, -4 gives 0:00,
 * and 3600 gives 60:00 because minutes are never folded into hours.
 */
@Composable
private fun ClipDurationBadge(seconds: Int, modifier: Modifier = Modifier) {
    val s = seconds.coerceAtLeast(0)
    WBFeinChip("%d:%02d".format(s / 60, s % 60), modifier)
}

/**
 * Holds the edit state for one clip and hands every holder to ClipEditSheetContent, which reads
 * and writes them and performs the save. Two effects fill in what the clip may lack: the real
 * duration read from the video when the clip reports none, and a cover bitmap for the selected
 * second. Both reads run on Dispatchers.IO. The sheet cannot be dismissed while a save is running.
 */
@Composable
private fun ClipEditSheet(
    clip: Clip,
    model: ClipsFeedViewModel,
    onDismiss: () -> Unit,
    onSaved: (Clip) -> Unit = {},
) {
    // The title is keyed on clip.id only, so a new Clip instance with the same id keeps the typed
    // title, while the fields keyed on the whole clip below start over.
    val title            = remember(clip.id) { mutableStateOf(clip.title) }
    val desc             = remember(clip) { mutableStateOf(clip.description ?: "") }
    val pub              = remember(clip) { mutableStateOf(clip.isPublic) }
    // Trim values are edited as whole-second strings. Example: trimStartMs 3400 becomes 3, and a
    // missing start becomes 0.
    val trimStart        = remember(clip) { mutableStateOf(((clip.trimStartMs ?: 0) / 1000).toString()) }
    // End second: a stored trimEndMs above 0 wins (12500 gives 12), else the known duration, else
    // blank so the detection effect can fill it in later.
    val trimEnd          = remember(clip) {
        val safeEnd = when {
            (clip.trimEndMs ?: 0) > 0 -> (clip.trimEndMs ?: 0) / 1000
            clip.duration > 0          -> clip.duration
            else                       -> null
        }
        mutableStateOf(safeEnd?.toString() ?: "")
    }
    val saving           = remember { mutableStateOf(false) }
    val saveError        = remember { mutableStateOf<String?>(null) }
    val videoUrl         = clip.bestVideoPreviewUrl
    // Known duration in whole seconds with negatives clamped to 0; a value of 0 here is what makes
    // the effect below read the length from the video.
    val duration         = remember(clip.id) { mutableIntStateOf(clip.duration.coerceAtLeast(0)) }
    // The loading flag starts true only when detection will really run, that is without a duration
    // but with a video URL.
    val durationLoading  = remember(clip) {
        mutableStateOf(clip.duration <= 0 && !videoUrl.isNullOrBlank())
    }
    // Default cover second: the trim start when set (3400 ms gives 3), else second 1 for clips
    // longer than one second, else 0.
    val coverSecond      = remember(clip) {
        val second = when {
            (clip.trimStartMs ?: 0) > 0 -> ((clip.trimStartMs ?: 0) / 1000).coerceAtLeast(0)
            clip.duration > 1           -> 1
            else                        -> 0
        }
        mutableIntStateOf(second)
    }
    val coverFrame = remember(clip) { mutableStateOf<Bitmap?>(null) }
    val coverFrameLoading = remember(clip) { mutableStateOf(false) }

    // Detect the duration from the video when the clip does not carry one
    LaunchedEffect(clip.id, videoUrl) {
        // Nothing to detect when the duration is already known; the flag is cleared so no spinner
        // lingers.
        if (duration.intValue > 0) {
            durationLoading.value = false
            return@LaunchedEffect
        }
        val url = videoUrl
        if (url.isNullOrBlank()) {
            durationLoading.value = false
            return@LaunchedEffect
        }
        durationLoading.value = true
        // Reading metadata may touch the network or disk, so it runs on the IO dispatcher;
        // readClipDurationSeconds returns 0 on failure instead of throwing.
        val detected = withContext(Dispatchers.IO) {
            readClipDurationSeconds(url)
        }
        // A result of 0 means detection failed, and the duration, end and cover fields all stay as
        // they were.
        if (detected > 0) {
            duration.intValue = detected
            // Fills the end field only when it is empty, so a value the user already typed is
            // kept.
            if (trimEnd.value.isBlank()) {
                trimEnd.value = detected.toString()
            }
            // Keeps the cover inside the detected length. Example: with 8 detected seconds a cover
            // second of 12 becomes 8.
            coverSecond.intValue = coverSecond.intValue.coerceIn(0, detected)
        }
        durationLoading.value = false
    }

    // Load the cover frame at the selected second
    LaunchedEffect(videoUrl, coverSecond.intValue) {
        val url = videoUrl
        if (url.isNullOrBlank()) {
            coverFrame.value = null
            return@LaunchedEffect
        }
        // The effect restarts for every new second; the run for the old second is cancelled, so
        // its result is not written after the new one and only the latest selection sets the
        // bitmap.
        coverFrameLoading.value = true
        // readClipFrameAt returns null on failure, which also clears a frame shown for the
        // previous second.
        coverFrame.value = withContext(Dispatchers.IO) {
            readClipFrameAt(url, coverSecond.intValue)
        }
        coverFrameLoading.value = false
    }

    // Dismiss requests from outside are ignored while isSaving is true, so a save in flight keeps
    // its sheet. The content can still close it through its own onDismiss.
    LichtvorhangBlatt(
        onDismissRequest = { if (!saving.value) onDismiss() },
        containerColor = BwCard,
        contentColor = Color.White,
    ) {
        ClipEditSheetContent(
            clip = clip,
            viewModel = model,
            title = title,
            description = desc,
            isPublic = pub,
            trimStart = trimStart,
            trimEnd = trimEnd,
            resolvedDuration = duration,
            videoUrl = videoUrl,
            coverSecond = coverSecond,
            coverFrame = coverFrame,
            coverFrameLoading = coverFrameLoading,
            durationLoading = durationLoading,
            error = saveError,
            isSaving = saving,
            onSaved = onSaved,
            onDismiss = onDismiss,
        )
    }
}

private fun emptyAction() = Unit

private fun isReady(saved: MutableState<Boolean>) = saved.value

private fun setReady(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isPaused(saved: MutableState<Boolean>) = saved.value

private fun setPaused(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isMenuOpen(saved: MutableState<Boolean>) = saved.value

private fun setMenuOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isShareMenuOpen(saved: MutableState<Boolean>) = saved.value

private fun setShareMenuOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isPlaying(saved: androidx.compose.runtime.State<Boolean>) = saved.value

private fun isVisible(saved: androidx.compose.runtime.State<Boolean>) = saved.value

private fun isDescExpanded(saved: MutableState<Boolean>) = saved.value

private fun setDescExpanded(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun playbackPosition(saved: MutableLongState) = saved.longValue

private fun setPlaybackPosition(saved: MutableLongState, value: Long) {
    saved.longValue = value
}

private fun duration(saved: MutableLongState) = saved.longValue

private fun setDuration(saved: MutableLongState, value: Long) {
    saved.longValue = value
}

private fun pageIndex(saved: MutableIntState) = saved.intValue

private fun setPageIndex(saved: MutableIntState, value: Int) {
    saved.intValue = value
}

/**
 * Registers the listener and applies the wanted play state inside a DisposableEffect. Playing
 * prepares an idle player, rewinds an ended one and starts it; not playing pauses it, unless
 * useSea is set, in which case the player is left alone. Player exceptions are swallowed. On
 * dispose the listener is removed and the player is stopped and emptied of media items, so it has
 * to be filled again before reuse.
 */
private fun attachPlayerListener(
    player: ExoPlayer,
    listener: Player.Listener,
    wantedPlaying: Boolean,
    useSea: Boolean,
    readyState: MutableState<Boolean>,
    disposable: DisposableEffectScope,
): DisposableEffectResult {
    player.addListener(listener)
    // A player that is already ready will not report a new state change to the listener, so
    // readiness is recorded here directly.
    if (player.playbackState == Player.STATE_READY) setReady(readyState, true)
    try {
        when {
            wantedPlaying -> {
                player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                if (player.playbackState == Player.STATE_IDLE) player.prepare()
                if (player.playbackState == Player.STATE_ENDED) player.seekTo(0L)
                player.playWhenReady = true
                player.play()
            }
            !useSea -> {
                player.playWhenReady = false
                player.pause()
            }
        }
    } catch (e: Exception) {
    }
    return disposable.onDispose {
        player.removeListener(listener)
        runCatching { player.playWhenReady = false; player.stop(); player.clearMediaItems() }
    }
}

/**
 * Inflates the PlayerView from a layout resource, then turns off the controller, the error text
 * and the buffering spinner so the page can draw its own overlays; zoom fills the view and crops
 * the edges.
 */
private fun createPlayerView(player: ExoPlayer, ctx: Context): PlayerView =
    (LayoutInflater.from(ctx).inflate(R.layout.view_clip_player_texture, null, false) as PlayerView).apply {
        this.player = player
        useController = false
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        setErrorMessageProvider(null)
        setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

/**
 * Update path for an AndroidView: rebinds the player only when a different instance arrives
 * (reference check), reapplies zoom and full-size layout, and mirrors the play wish. play() is
 * called only once the player has left the idle state.
 */
private fun updatePlayerView(player: ExoPlayer, wantedPlaying: Boolean, view: PlayerView) {
    if (view.player !== player) view.player = player
    view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
    )
    player.playWhenReady = wantedPlaying
    if (wantedPlaying && player.playbackState != Player.STATE_IDLE) {
        try {
            player.play()
        } catch (e: Exception) {
        }
    }
}

private fun isMuted(saved: MutableState<Boolean>) = saved.value

private fun setMuted(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isSaved(saved: MutableState<Boolean>) = saved.value

private fun setSaved(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isReposted(saved: MutableState<Boolean>) = saved.value

private fun setReposted(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isOffline(saved: MutableState<Boolean>) = saved.value

private fun setOffline(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun likeCount(saved: MutableIntState) = saved.intValue

private fun setLikeCount(saved: MutableIntState, value: Int) {
    saved.intValue = value
}

private fun isLiked(saved: MutableState<Boolean>) = saved.value

private fun setLiked(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isSheetOpen(saved: MutableState<Boolean>) = saved.value

private fun setSheetOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun viewCount(saved: MutableIntState) = saved.intValue

private fun setViewCount(saved: MutableIntState, value: Int) {
    saved.intValue = value
}

private fun isDeleteConfirmOpen(saved: MutableState<Boolean>) = saved.value

private fun setDeleteConfirmOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isReportDialogOpen(saved: MutableState<Boolean>) = saved.value

private fun setReportDialogOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isShareSheetOpen(saved: MutableState<Boolean>) = saved.value

private fun setShareSheetOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isOptionsOpen(saved: MutableState<Boolean>) = saved.value

private fun setOptionsOpen(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun isPublic(saved: MutableState<Boolean>) = saved.value

private fun setPublic(saved: MutableState<Boolean>, value: Boolean) {
    saved.value = value
}

private fun repostCount(saved: MutableIntState) = saved.intValue

private fun setRepostCount(saved: MutableIntState, value: Int) {
    saved.intValue = value
}

private fun isBuffering(saved: androidx.compose.runtime.State<Boolean>) = saved.value

/**
 * Exposes pause and resume as an accessibility click whose label names what the click will do; the
 * action flips the flag and reports the event as handled by returning true.
 */
private fun SemanticsPropertyReceiver.pauseSemantics(saved: MutableState<Boolean>) {
    onClick(
        label = if (isPaused(saved)) AppTexte.s(R.string.clipsfeed_video_resume)
        else AppTexte.s(R.string.clipsfeed_video_pause),
        action = { setPaused(saved, !isPaused(saved)); true },
    )
}

private fun toggleDescExpanded(saved: MutableState<Boolean>) {
    setDescExpanded(saved, !isDescExpanded(saved))
}

private fun openLink(openUrl: (String) -> Unit, url: String) {
    if (url.isNotBlank()) openUrl(url)
}

private fun openOriginalPost(ctx: Context, original: RepostOriginal) {
    openRepostOriginal(ctx, original)
}

private fun invokeIfPresent(id: String?, onOpenArtist: ((String) -> Unit)?) {
    if (id != null) onOpenArtist?.invoke(id)
}

private fun followFromSheet(authorId: String, vm: ClipsFeedViewModel, followingState: MutableState<Boolean>) {
    toggleFollow(authorId, vm, followingState)
}

private fun likeFromSheet(vm: ClipsFeedViewModel, clip: Clip, likedState: MutableState<Boolean>, likesState: MutableIntState) {
    toggleLike(vm, clip, likedState, likesState)
}

private fun showSheet(saved: MutableState<Boolean>) {
    setSheetOpen(saved, true)
}

private fun shareFromSheet(clip: Clip, url: String) {
    shareClip(clip, url)
}

private fun setSavedFromCallback(saved: MutableState<Boolean>, value: Boolean) {
    setSaved(saved, value)
}

/**
 * Without a save target id, as with posts, only a toast appears. Otherwise the bookmark flips at
 * once and the value from the model's callback becomes the final state.
 */
private fun saveClipAction(
    clip: Clip,
    vm: ClipsFeedViewModel?,
    ctx: Context,
    savedState: MutableState<Boolean>,
) {
    val id = clip.saveTargetId()
    if (id == null) {
        showToast(ctx, AppTexte.s(R.string.clipsfeed_posts_cant_save))
        return
    }
    setSaved(savedState, !isSaved(savedState))
    vm?.saveClip(id) { saved -> setSavedFromCallback(savedState, saved) }
}

/**
 * A null response means the request failed: the flag returns to the value before the tap and a
 * toast explains it. Otherwise the server's reposted flag wins.
 */
private fun repostResult(
    previous: Boolean,
    repostedState: MutableState<Boolean>,
    ctx: Context,
    response: ClipSocialActionResponse?,
) {
    setReposted(repostedState, response?.reposted ?: previous)
    if (response == null) showToast(ctx, AppTexte.s(R.string.clipsfeed_repost_failed))
}

/**
 * Needs both a repost target and a model. The previous value is captured before the optimistic
 * flip so repostResult can restore it.
 */
private fun repostAction(
    clip: Clip,
    vm: ClipsFeedViewModel?,
    ctx: Context,
    repostedState: MutableState<Boolean>,
) {
    val target = clip.repostTarget()
    if (target == null || vm == null) {
        showToast(ctx, AppTexte.s(R.string.clipsfeed_repost_not_possible))
        return
    }
    val previous = isReposted(repostedState)
    setReposted(repostedState, !previous)
    vm.toggleRepost(target) { response -> repostResult(previous, repostedState, ctx, response) }
}

private fun setOfflineFromCallback(saved: MutableState<Boolean>, value: Boolean) {
    setOffline(saved, value)
}

/**
 * Acts once: a clip already saved offline ignores further taps. The clip is saved under its save
 * target id and copied only when that id differs from its own; the ok flag from the callback sets
 * the final state.
 */
private fun offlineAction(
    clip: Clip,
    vm: ClipsFeedViewModel?,
    savedState: MutableState<Boolean>,
    ctx: Context,
) {
    if (isOffline(savedState)) return
    val id = clip.saveTargetId()
    if (id == null) {
        showToast(ctx, AppTexte.s(R.string.clipsfeed_posts_cant_offline))
        return
    }
    setOffline(savedState, true)
    val offlineClip = if (id == clip.id) clip else clip.copy(id = id)
    vm?.saveClipOffline(offlineClip) { ok -> setOfflineFromCallback(savedState, ok) }
}

private fun invokeAction(action: () -> Unit) {
    action()
}

private fun openDeleteConfirm(saved: MutableState<Boolean>) {
    setDeleteConfirmOpen(saved, true)
}

private fun setMenuOpenFromCallback(saved: MutableState<Boolean>, value: Boolean) {
    setMenuOpen(saved, value)
}

private fun showSheetFromMenu(saved: MutableState<Boolean>) {
    setSheetOpen(saved, true)
}

private fun hideDeleteConfirm(saved: MutableState<Boolean>) {
    setDeleteConfirmOpen(saved, false)
}

private fun hideReportDialog(saved: MutableState<Boolean>) {
    setReportDialogOpen(saved, false)
}

private fun onSavedUpdated(
    saved: MutableState<Boolean>,
    ctx: Context,
    updated: Clip,
) {
    setPublic(saved, updated.isPublic)
    showToast(ctx, AppTexte.s(R.string.clipsfeed_saved))
}

private fun hideShareSheet(saved: MutableState<Boolean>) {
    setShareSheetOpen(saved, false)
}

private fun hideOptions(saved: MutableState<Boolean>) {
    setOptionsOpen(saved, false)
}

private fun hideSheet(saved: MutableState<Boolean>) {
    setSheetOpen(saved, false)
}

private fun incrementViewCount(saved: MutableIntState) {
    setViewCount(saved, viewCount(saved) + 1)
}

/**
 * Opens only non-blank URLs when a handler is present, closing the sheet before navigating.
 */
private fun submitUrl(url: String, openUrl: ((String) -> Unit)?, saved: MutableState<Boolean>) {
    if (url.isNotBlank() && openUrl != null) {
        setSheetOpen(saved, false)
        openUrl(url)
    }
}

// Main screen composable: collects view model state, shows the loading, stitch, fullscreen or list
// content, the upload notice and the upload sheet.
@Composable
fun ClipsFeedScreen(
    onBack: () -> Unit,
    onStartRecording: () -> Unit = {},
    onProfileClick: (String) -> Unit = {},
    vm: ClipsFeedViewModel? = null,
    recVm: RecordingViewModel? = null
) {
    // The navigation passes null to get the screen's own view models.
    val vm: ClipsFeedViewModel = vm ?: hiltViewModel()
    val onClose = onBack
    // Collected as Compose state, so each emission from the view model recomposes the branch
    // choice below.
    val clips by vm.clips.collectAsState()
    val isLoading by vm.isLoading.collectAsState()
    val uploadState by vm.uploadState.collectAsState()
    val context = LocalContext.current
    // Index of the clip opened fullscreen from the scroll list; null keeps the default content.
    var fullscreenIndex by remember { mutableStateOf<Int?>(null) }
    var showUploadSheet by remember { mutableStateOf(false) }
    // Id of the clip being stitched; null while no stitch is open.
    var stitchClipId by remember { mutableStateOf<String?>(null) }

    // Hide the success notice again after a short while
    LaunchedEffect(uploadState) {
        // Keyed on uploadState, so a newer state cancels a pending reset. A Success is cleared 3.5
        // s after it arrives, which also hides the notice below.
        if (uploadState is UploadState.Success) {
            delay(3500)
            vm.resetUpload()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BwBackground)
    ) {
        // Order matters: loading hides everything, an open stitch wins over both pagers, a
        // list-chosen index wins over the default pager, and the scroll list is the fallback when
        // none of these apply.
        when {
            isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color(0xFF6C63FF))
            }
            // The non-null check guards the !! below; leaving the stitch screen sets the id back
            // to null and the feed shows again.
            stitchClipId != null -> {
                StitchScreen(
                    clipId = stitchClipId!!,
                    onBack = { stitchClipId = null }
                )
            }
            // Deleting from this pager also clears the fullscreen index, which returns to the
            // content underneath.
            fullscreenIndex != null -> ClipsFullscreenPager(
                clips = clips,
                startIndex = fullscreenIndex!!,
                myUsername = vm.myUsername,
                onClose = { fullscreenIndex = null },
                onStitch = { clip -> stitchClipId = clip.id },
                onDelete = { clip ->
                    deleteClipAndReport(vm, context, clip)
                    fullscreenIndex = null
                },
                onLoadMore = { loadMoreClips(vm) },
                model = vm,
                onOpenUser = onProfileClick
            )
            // Default view for a non-empty feed: starts at page 0, closes through onBack and shows
            // the upload and record buttons in its corner.
            clips.isNotEmpty() -> ClipsFullscreenPager(
                clips = clips,
                startIndex = 0,
                myUsername = vm.myUsername,
                onClose = onClose,
                onStitch = { clip -> stitchClipId = clip.id },
                onDelete = { clip -> deleteClipAndReport(vm, context, clip) },
                onLoadMore = { loadMoreClipsAgain(vm) },
                model = vm,
                onOpenUser = onProfileClick,
                showActions = true,
                onUpload = { showUploadSheet = true },
                onRecord = onStartRecording
            )
            // The empty list offers upload (header), recording and a reload.
            else -> ClipsScrollList(
                clips = clips,
                onClipClick = { i -> fullscreenIndex = i },
                onCreateClick = { showUploadSheet = true },
                onPrimaryAction = onStartRecording,
                onSecondaryAction = { vm.loadClips() },
                viewModel = vm,
                myUsername = vm.myUsername
            )
        }

        // Slides in from below by its own height and fades in while the state is Success; the
        // reset effect above ends it after 3.5 s.
        AnimatedVisibility(
            visible = uploadState is UploadState.Success,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 60.dp),
            enter = fadeIn() + slideInVertically { it },
            exit = fadeOut() + slideOutVertically { it }
        ) {
            Text(
                text = "✅ Posted to Quaririx",
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                fontSize = 13.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color(0xFF059669))
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    }

    // Dismissing also resets the upload state, so a finished or failed upload is not shown again
    // when the sheet reopens.
    if (showUploadSheet) {
        UploadSheet(
            state = uploadState,
            onSubmit = { uri, description, fskRating ->
                uploadClip(vm, context, uri, description, fskRating)
            },
            onDismiss = {
                showUploadSheet = false
                vm.resetUpload()
            }
        )
    }
}

/** Slogans rotated in the title of the upload sheet. */
private val UPLOAD_PHRASES = listOf(
    "Send your" to "Pulse",
    "Cast your" to "Signal",
    "Launch your" to "Signal",
    "Drop your" to "Pulse",
    "Send a"    to "Shot",
)

// ─── Rotating action row ──────────────────────────────────────────────────────

@Composable
internal fun RotatingActionButtons(
    onUpload: () -> Unit,
    onRecord: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Two icon buttons, upload first and record second, centred in the row with 8 dp between them;
    // the row keeps no state of its own.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        // ── Upload ────────────────────────────────────────────────────────────
        WBFeinIconButton(
            icon = Icons.Outlined.CloudUpload,
            contentDescription = stringResource(R.string.clipsfeed_upload_clip),
            onClick = onUpload,
            hitSize = WBFein.hitRail,
        )

        // ── Record ────────────────────────────────────────────────────────────
        WBFeinIconButton(
            icon = Icons.Outlined.VideoCall,
            contentDescription = stringResource(R.string.clipsfeed_record_clip),
            onClick = onRecord,
            hitSize = WBFein.hitRail,
        )
    }
}

// ─── Upload bottom sheet ──────────────────────────────────────────────────────

@Composable
private fun UploadSheet(
    state: UploadState,
    onSubmit: (Uri, String, String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Stays null until the picker returns a document; a cancelled pick returns null and keeps the
    // earlier choice.
    var pickedUri      by remember { mutableStateOf<Uri?>(null) }
    var showFskDialog  by remember { mutableStateOf(false) }
    var description    by remember { mutableStateOf("") }
    // Grows by one per rotation and is wrapped with modulo when read. Example: 7 % 5 = 2 picks the
    // third slogan.
    var phraseIdx      by remember { mutableIntStateOf(0) }
    // Locks the submit button to prevent double-tap between tap and state change.
    var submitPending  by remember { mutableStateOf(false) }

    // Rotate the slogan while the sheet is open
    LaunchedEffect(Unit) {
        // Runs until the sheet leaves composition, which cancels the effect and stops the
        // rotation.
        while (true) {
            delay(2800)
            phraseIdx = (phraseIdx + 1)
        }
    }

    // Reset lock whenever the ViewModel state stops being "busy"
    LaunchedEffect(state) {
        // Keyed on state: as soon as the model reports a state that is not busy the lock opens
        // again; while it stays busy the lock stays set.
        if (!state.isBusy()) submitPending = false
    }

    val sloganText = run {
        val phrases = UPLOAD_PHRASES
        // Modulo keeps the index inside the five pairs however far the counter has grown.
        val idx     = phraseIdx % phrases.size
        val (p1, p2) = phrases[idx]
        "$p1 $p2"
    }

    // Picks the video file to upload.
    val pickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri ->
        if (uri != null) pickedUri = uri
    }

    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = bwCard,
    ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .bwCard()
                        .bwAtmosphere()
                        .navigationBarsPadding()
                        .imePadding()
                        .padding(horizontal = 20.dp)
                        .padding(top = 12.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // ── Title ─────────────────────────────────────────────────
                    Text(
                        text          = sloganText,
                        style         = MaterialTheme.typography.bodySmall,
                        color         = WBFein.neonRail,
                        textAlign     = TextAlign.Center,
                        maxLines      = 2,
                        minLines      = 2,
                        overflow      = TextOverflow.Ellipsis,
                        modifier      = Modifier.fillMaxWidth(),
                    )

                    HorizontalDivider(color = WBFein.glassBorder)

                    // ── File picker ───────────────────────────────────────────
                    WBFeinButton(
                        onClick = {
                            pickerLauncher.launch(
                                arrayOf("video/mp4", "video/quicktime", "video/x-m4v"),
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Icon(
                            imageVector        = Icons.Outlined.Videocam,
                            contentDescription = null,
                            modifier           = Modifier.size(18.dp),
                            tint               = WBFein.neonRail,
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text  = if (pickedUri != null) stringResource(R.string.clipsfeed_video_selected)
                                    else stringResource(R.string.clipsfeed_select_video),
                            style = MaterialTheme.typography.labelLarge,
                            color = WBFein.whiteHi,
                        )
                    }

                    // ── Description (optional, max 500 chars) ─────────────────
                    OutlinedTextField(
                        value         = description,
                        onValueChange = { if (it.length <= 500) description = it },
                        modifier      = Modifier.fillMaxWidth().height(120.dp),
                        label         = { Text(stringResource(R.string.clipsfeed_description_label), style = MaterialTheme.typography.labelMedium) },
                        placeholder   = { Text(stringResource(R.string.clipsfeed_description_placeholder), style = MaterialTheme.typography.bodyMedium) },
                        textStyle     = MaterialTheme.typography.bodyMedium.copy(color = WBFein.whiteHi),
                        minLines      = 4,
                        maxLines      = 4,
                        singleLine    = false,
                        colors        = OutlinedTextFieldDefaults.colors(
                            focusedTextColor        = WBFein.whiteHi,
                            unfocusedTextColor      = WBFein.whiteHi,
                            focusedBorderColor      = WBFein.neonRail,
                            unfocusedBorderColor    = WBFein.glassHi,
                            focusedContainerColor   = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            focusedLabelColor       = WBFein.neonRail,
                            unfocusedLabelColor     = WBFein.dimWhite,
                            cursorColor             = WBFein.neonRail,
                            focusedPlaceholderColor = WBFein.dimWhite,
                            unfocusedPlaceholderColor = WBFein.dimWhite,
                        ),
                    )

                    // ── Upload-and-share button ───────────────────────────────
                    WBFeinButton(
                        onClick = {
                            pickedUri ?: return@WBFeinButton
                            if (submitPending || state.isBusy()) return@WBFeinButton
                            showFskDialog = true
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled  = pickedUri != null && !state.isBusy(),
                        primary  = true,
                    ) {
                        // The spinner appears only while the state is busy; the label then shows
                        // the uploading text or the message carried by a Rendering state.
                        if (state.isBusy()) {
                            CircularProgressIndicator(
                                modifier    = Modifier.size(14.dp),
                                strokeWidth = 2.dp,
                                color       = Color.Black,
                            )
                            Spacer(Modifier.width(8.dp))
                        }
                        Text(
                            text  = when (state) {
                                is UploadState.Uploading -> stringResource(R.string.clipsfeed_upload_posting)
                                is UploadState.Rendering -> state.message
                                else                     -> stringResource(R.string.clipsfeed_upload_and_share)
                            },
                            style      = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }

                    // ── Inline error for Failed ───────────────────────────────
                    if (state is UploadState.Error) {
                        // The state's message is appended after a dash only when it is non-blank;
                        // a blank message shows the base failure text alone.
                        val baseMsg = stringResource(R.string.clipsfeed_upload_failed)
                        val failMsg = state.msg.takeIf { it.isNotBlank() }
                            ?.let { "$baseMsg — $it" } ?: baseMsg
                        Text(
                            text     = failMsg,
                            style    = MaterialTheme.typography.bodySmall,
                            color    = WBFein.errorRed,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
    }

    // FSK rating dialog — shown after the upload tap, before submitting
    if (showFskDialog) {
        // Submits only once, with a picked video, and only while no upload is running.
        val onFskSelect = remember(state, onSubmit) {
            { fskRating: String ->
                showFskDialog = false
                // Re-checks the Uri, the lock and the busy state when a rating is chosen, since an
                // upload may have started while the dialog was open. The lock is set before
                // onSubmit, so a second selection cannot submit twice.
                val uri = pickedUri
                if (uri != null && !submitPending && !state.isBusy()) {
                    submitPending = true
                    onSubmit(uri, description, fskRating)
                }
            }
        }
        // Cancelling only closes the dialog and leaves the lock untouched, so the upload button
        // can be tapped again.
        FskWahlDialog(
            onWahl      = onFskSelect,
            onAbbrechen = { showFskDialog = false },
        )
    }
}

/** Dauer eines Clips in Sekunden; 0 bei Fehlern. */
internal fun readClipDurationSeconds(videoUri: String): Int {
    // A fresh retriever per call; the finally block releases it after success and failure alike,
    // and a failing release is ignored.
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setClipDataSource(videoUri)
        val msRaw = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // The metadata holds milliseconds as text. Example: 15840 gives 15 seconds, truncated
        // rather than rounded; a missing or non-numeric value gives 0.
        val seconds = ((msRaw?.toLongOrNull() ?: 0L) / 1000L).toInt()
        // Guards against a negative metadata value so callers only ever see 0 or more.
        if (seconds >= 0) seconds else 0
    } catch (_: Exception) {
        0
    } finally {
        try { retriever.release() } catch (_: Exception) {}
    }
}

/**
 * Frame zu einem Zeitpunkt (Sekunden); null bei Fehlern.
 */
internal fun readClipFrameAt(videoUri: String, timeSec: Int): Bitmap? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setClipDataSource(videoUri)
        // Converts seconds to the microseconds the retriever expects. Example: 3 s gives 3 000 000
        // µs; negative seconds count as 0.
        val targetUs = (timeSec.coerceAtLeast(0)) * 1_000_000L
        // Erst nächster Sync-Frame, dann exakter Frame, zuletzt Frame 0.
        retriever.getFrameAtTime(targetUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            ?: retriever.getFrameAtTime(targetUs, MediaMetadataRetriever.OPTION_CLOSEST)
            ?: retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST)
    } catch (_: Exception) {
        // Any failure, including an unreachable source, yields null, so callers simply show no
        // frame.
        null
    } finally {
        try { retriever.release() } catch (_: Exception) {}
    }
}

/**
 * Setzt die Datenquelle für den Retriever: http wird auf https umgestellt, URLs werden mit leeren
 * Headern gesetzt, alles andere direkt.
 */
private fun MediaMetadataRetriever.setClipDataSource(videoUri: String) {
    var src = videoUri
    if (src.startsWith("http://", ignoreCase = true)) {
        // An http address is switched to https and then passed through server(); the prefix is
        // tested again below on whatever server() returns.
        src = server(src.replaceFirst("http://", "https://", ignoreCase = true))
    }
    if (src.startsWith("http://", ignoreCase = true) || src.startsWith("https://", ignoreCase = true)) {
        // Network addresses use the overload that takes a headers map; the empty map adds no
        // headers.
        setDataSource(src, emptyMap())
    } else {
        // Anything else, such as a local file path, uses the plain single-argument overload.
        setDataSource(src)
    }
}

/**
 * Success shows the deleted text. Failure formats the error into the failure text and falls back
 * to the unknown-error text when error is null.
 */
internal fun Context.toastDeleteResult(success: Boolean, error: String?) {
    val text = if (success) {
        AppTexte.s(R.string.clipsfeed_clip_deleted)
    } else {
        AppTexte.s(R.string.clipsfeed_clip_delete_failed, error ?: AppTexte.s(R.string.clipsfeed_unknown_error))
    }
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * Bottom offsets measured above the safe area: the comment bar sits 6 dp up, the timeline 50 dp,
 * and the info block 60 dp for still images or 84 dp for videos.
 */
private val ClipsCommentBarBottom = 6.dp

private val ClipsInfoBottom = 60.dp

/** Timeline unter der Clip-Info. */
private val ClipsTimelineBottom = 50.dp

private val ClipsVideoInfoBottom = 84.dp
/**
 * Right margin for the info block so its text stays clear of the action column on the right edge.
 */
private val ClipsInfoEnd = 72.dp

/**
 * Top padding below the status bar for the head row; the volume button uses it directly and the
 * duration badge sits 13 dp lower, at 65 dp.
 */
private val ClipsHeadRowHeight = 52.dp

/**
 * Parses a trim field into whole seconds. Blank input gives default, a comma counts as decimal
 * point and fractions are cut off. Examples: 2,7 gives 2, -3 gives 0, and abc gives null, so
 * callers can tell invalid input from empty input.
 */
internal fun parseSeconds(
    raw: String,
    default: Int?,
): Int? {
    val clean = raw.trim()
    if (clean.isBlank()) return default
    val value = clean.replace(',', '.').toFloatOrNull() ?: return null
    return (value.toInt()).coerceAtLeast(0)
}

/**
 * Full-screen page for one clip: thumbnail, a leased ExoPlayer that becomes visible on its first
 * frame, a gesture layer, the info block, the action rail, the timeline and the comment bar.
 * Playback follows abspielen, derived from isActive, tap pause, scrubbing and holding for double
 * speed; playback errors step through the candidate URLs. Social actions change state at once and
 * take the view model's answer. Management dialogs appear only when both onManage and viewModel
 * are given.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun ClipPlayerPage(
    clip: Clip,
    isActive: Boolean,
    bottomSafeArea: Dp = 0.dp,
    viewModel: ClipsFeedViewModel? = null,
    pool: ClipPlayerPool? = null,
    onStitch: () -> Unit = {},
    onManage: (() -> Unit)? = null,
    onOpenUser: ((String) -> Unit)? = null,
) {
    // Becomes true on the first rendered frame; reset for each clip and each URL so the thumbnail
    // stays visible until the new video draws.
    var isReady by remember { mutableStateOf(false) }
    LaunchedEffect(clip.id) { isReady = false }
    // pausiert is the tap pause, spulen is true while the timeline is being scrubbed, and schnell
    // is true while a long press holds double speed.
    var pausiert by remember(clip.id) { mutableStateOf(false) }
    var spulen by remember(clip) { mutableStateOf(false) }
    var schnell by remember(clip) { mutableStateOf(false) }
    // Leaving the page clears all three flags, so coming back to it plays again instead of staying
    // paused or fast.
    LaunchedEffect(isActive) {
        if (!isActive) {
            pausiert = false
            spulen = false
            schnell = false
        }
    }
    // Plays only on the active page and never while scrubbing; holding for double speed overrides
    // a tap pause. Example: active, paused and holding plays; active and scrubbing stops.
    val abspielen = isActive && !spulen && (!pausiert || schnell)
    // Player listener callbacks and the pointer handler outlive a single composition, so they read
    // the current values through these State objects.
    val shouldPlayState = rememberUpdatedState(abspielen)
    val activeState = rememberUpdatedState(isActive)
    // Starts muted. The state is not keyed to the clip, so the mute choice is kept as long as this
    // page composable stays in composition.
    var isMuted by remember { mutableStateOf(true) }
    // Position and length reset per clip; the polling effect below fills them while the page is
    // active.
    var playbackPositionMs by remember(clip) { mutableLongStateOf(0L) }
    var playbackDurationMs by remember(clip) { mutableLongStateOf(0L) }
    // Receives isReady, so the orientation may change after the first frame, which in turn re-keys
    // the candidate list below.
    val isPortrait = rememberHochformatFuer(clip, isReady)
    // Ordered URLs to try for this clip, rebuilt when the id, the video or stream URL, or the
    // orientation changes.
    val candidates =
        remember(clip.id, clip.videoUrl, clip.hls_url, isPortrait) {
            clipPlaybackCandidates(clip, isPortrait)
        }
    // One string for the whole list, so the index below resets only when the candidates really
    // change, not for every new list instance with equal content.
    val candidateKey = remember(candidates) { candidates.joinToString("|") }
    // Position in the candidate list; starts at 0 for each clip and list, and onPlayerError moves
    // it forward until the last candidate.
    var candidateIndex by remember(clip, candidateKey) { mutableIntStateOf(0) }
    // Empty when no candidate exists, which takes the no-video branch further down.
    val videoUrl = candidates.getOrNull(candidateIndex).orEmpty()
    LaunchedEffect(videoUrl) { isReady = false }
    // The clip playing on this page is the PiP source (FeedClipPip), as the feed's live page is; its
    // window's buttons pause and mute the page.
    FeedClipPip(clip.id, isActive && videoUrl.isNotBlank(), isMuted, pausiert, { isMuted = it }, { pausiert = it })

    // Nimm bestStaticImageUrl fuer stehende Bilder, bestThumbnailUrl fuer Videos
    val thumbnailUrl =
        if (clip.isImageOnly) {
            (clip.bestStaticImageUrl ?: clip.bestThumbnailUrl)
        } else {
            clip.bestThumbnailUrl
        }

    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // Zeichen links oben, unterhalb der Statusleiste.
        KiZeichenClip(
            clip = clip,
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(start = 12.dp, top = 64.dp)
                .zIndex(30f),
        )
        // Vorschaubild hinter dem Player.
        if (!thumbnailUrl.isNullOrBlank()) {
            // Fit keeps a whole still image visible with bars; videos crop to fill the page,
            // matching the player's cropped scaling.
            AsyncImage(
                model = thumbnailUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = if (clip.isImageOnly) ContentScale.Fit else ContentScale.Crop,
            )
        }
        // Player IMMER rendern (ausser kein VideoUrl), pausieren wenn nicht aktiv
        val player: ExoPlayer? =
            if (videoUrl.isNotBlank()) {
                val context = LocalContext.current
                val playerLease: RememberObserver =
                    remember(clip.id, videoUrl) {
                        // With a pool the page borrows a player for this URL; without one it
                        // builds its own, loaded and prepared but silent and not playing. Both
                        // kinds are RememberObserver, so Compose notifies them when the key
                        // (clip.id, videoUrl) changes or the page leaves composition.
                        if (pool != null) {
                            ClipPlayerPool.Leihe(pool, videoUrl)
                        } else {
                            val p = ExoPlayer.Builder(context).build()
                            p.setMediaItem(MediaItem.fromUri(videoUrl))
                            p.repeatMode = Player.REPEAT_MODE_ONE
                            p.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                            p.volume = 0f  // Stumm beim Laden
                            p.prepare()
                            // Kein playWhenReady hier — LaunchedEffect übernimmt Play
                            EigenerPlayer(p)
                        }
                    }
                val exoPlayer =
                    remember(playerLease) {
                        // Only the two lease types created above reach this when.
                        val leased =
                            when (playerLease) {
                                is ClipPlayerPool.Leihe -> playerLease.player
                                is EigenerPlayer -> playerLease.player
                                else -> throw IllegalStateException("unbekannte Leihe")
                            }
                        // Applied once per lease: cropped scaling and the play wish at that
                        // moment; later changes come from the effects below.
                        leased.apply {
                            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                            playWhenReady = abspielen
                        }
                    }
                AppTonMelder(player = exoPlayer)

                // Meldet das erste Bild und wechselt bei Fehlern zur naechsten Quelle.
                val playerListener =
                    remember(exoPlayer, videoUrl, candidateKey) {
                        // Rebuilt when the player, the URL or the candidate list changes, so the
                        // closure reads the current candidates.
                        object : Player.Listener {
                            override fun onRenderedFirstFrame() {
                                isReady = true
                            }

                            override fun onPlaybackStateChanged(playbackState: Int) {
                                // Starts playback when preparation finishes, but only if the page
                                // still wants to play at that moment.
                                if (playbackState == Player.STATE_READY && shouldPlayState.value) {
                                    exoPlayer.play()
                                }
                            }

                            override fun onPlayerError(error: PlaybackException) {
                                // Moves to the next candidate, which changes videoUrl and leads to
                                // a new lease; on the last candidate the index stays put.
                                if (candidateIndex < candidates.lastIndex) {
                                    candidateIndex++
                                }
                            }
                        }
                    }

                // Keyed on isActive as well, so every change of the active page re-attaches the
                // listener and re-applies playWhenReady. The dispose resets isReady only when the
                // composition it came from was inactive.
                DisposableEffect(exoPlayer, playerListener, videoUrl, isActive) {
                    exoPlayer.addListener(playerListener)
                    exoPlayer.playWhenReady = abspielen
                    onDispose {
                        exoPlayer.removeListener(playerListener)
                        if (!isActive) isReady = false
                    }
                }

                // Lautstaerke folgt dem Stumm-Schalter, auf der aktiven Seite auch wieder, wenn die
                // Wiedergabe nach dem Hintergrund erneut erlaubt ist (pauseAll setzt sie auf 0).
                LaunchedEffect(isMuted, isActive) {
                    try {
                        // Sound plays only on the active, unmuted page; neighbouring pages kept
                        // composed by the pager stay silent.
                        exoPlayer.volume = if (isMuted || !isActive) 0f else 1f
                    } catch (e: Exception) {
                        // Fehler am Player werden ignoriert.
                    }
                }

                // Doppelte Geschwindigkeit beim Gedrueckthalten.
                LaunchedEffect(exoPlayer, schnell) {
                    try {
                        exoPlayer.setPlaybackSpeed(if (schnell) 2f else 1f)
                    } catch (e: Exception) {
                        // Fehler am Player werden ignoriert.
                    }
                }

                // Play/Pause reagiert sofort auf aktive Seite und Finger/Fast-Forward.
                LaunchedEffect(abspielen, videoUrl) {
                    try {
                        exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                        // An idle player, for example one stopped by the pool, is prepared again
                        // before the wish is applied; an ended one is rewound to 0 before play.
                        if (exoPlayer.playbackState == Player.STATE_IDLE) exoPlayer.prepare()
                        exoPlayer.playWhenReady = abspielen
                        if (abspielen) {
                            if (exoPlayer.playbackState == Player.STATE_ENDED) exoPlayer.seekTo(0L)
                            exoPlayer.play()
                        } else {
                            exoPlayer.pause()
                        }
                    } catch (e: Exception) {
                        // Fehler am Player werden ignoriert.
                    }
                }

                LaunchedEffect(exoPlayer, isActive, videoUrl) {
                    // Polls position and length every 250 ms while the page is active to feed the
                    // remaining-time badge and the timeline; the length is taken only once the
                    // player reports a value above 0. The effect restarts on each change of
                    // isActive.
                    while (isActive) {
                        playbackPositionMs = exoPlayer.currentPosition.coerceAtLeast(0L)
                        val exoDuration = exoPlayer.duration
                        if (exoDuration > 0L) playbackDurationMs = exoDuration
                        delay(250)
                    }
                    // On an inactive page the position goes back to 0, so the badge shows the full
                    // length.
                    if (!isActive) playbackPositionMs = 0L
                }

                // Player erst sichtbar, wenn bereit.
                AndroidView(
                    factory = { ctx ->
                        PlayerView(ctx).apply {
                            // Built in code without a controller; zoom fills the page and crops,
                            // like the cropped scaling mode. The update block below rebinds the
                            // player after a lease change and keeps the screen on only while
                            // playing.
                            useController = false
                            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                            this.player = exoPlayer
                            setBackgroundColor(android.graphics.Color.BLACK)
                        }
                    },
                    update = { view ->
                        view.player = exoPlayer
                        view.keepScreenOn = abspielen
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .clipToBounds()
                        .alpha(if (isReady) 1f else 0f),
                )
                // A spinner shows only while the first frame is missing and no thumbnail covers
                // the wait.
                if (!isReady && thumbnailUrl.isNullOrBlank()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color(0xFF6C63FF), strokeWidth = 3.dp)
                    }
                }
                // Returned so the timeline further down can seek this exact player.
                exoPlayer
            } else {
                // Kein Video — Ladeanzeige nur ohne Vorschaubild
                if (thumbnailUrl.isNullOrBlank()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color(0xFF6C63FF), strokeWidth = 3.dp)
                    }
                }
                null
            }

        FeinPostGradients()

        val context = LocalContext.current
        // Null for a missing or blank username, which hides the author row and drops the @name
        // from the shared title.
        val details = clip.displayUsername?.takeIf { it.isNotBlank() }
        val repostInfo = remember(clip) { clip.repostInfo }
        var liked by remember(clip) { mutableStateOf(clip.isLiked) }
        var saved by remember(clip) { mutableStateOf(clip.isSaved) }
        var reposted by remember(clip) { mutableStateOf(clip.isReposted) }
        // Not known from the clip, so each page starts as not saved offline.
        var offlineSaved by remember(clip) { mutableStateOf(false) }
        var likeCount by remember(clip) { mutableIntStateOf(clip.likes) }
        // Keyed on the username and filled by checkFollow in the effect below; false until that
        // answer arrives.
        var isFollowing by remember(clip.displayUsername) { mutableStateOf(false) }
        var showComments by remember(clip) { mutableStateOf(false) }
        var commentCount by remember(clip) { mutableIntStateOf(clip.commentCount) }
        val followUsername = clip.displayUsername.orEmpty().trim()

        // Eigener Clip → Bearbeiten/Löschen ueber die drei Punkte.
        val ownClip = onManage != null && viewModel != null
        var showManageMenu by remember { mutableStateOf(false) }
        var showEditSheet by remember { mutableStateOf(false) }
        var showDeleteConfirm by remember { mutableStateOf(false) }
        var showDeleteTrax by remember { mutableStateOf(false) }
        val showCommentDelete = remember { mutableStateOf(false) }
        // Local visibility, re-seeded when the clip's own flag changes and updated by the edit
        // sheet or the manage-menu toggle.
        var isPublic by remember(clip.id, clip.isPublic) { mutableStateOf(clip.isPublic) }
        // No username or no model means not following; otherwise the answer of checkFollow
        // decides.
        LaunchedEffect(followUsername) {
            isFollowing =
                if (followUsername.isNotBlank() && viewModel != null) {
                    viewModel.checkFollow(followUsername)
                } else {
                    false
                }
        }
        // Counter for FeinDoppeltippHerz; every double tap raises it, whether or not it also
        // likes.
        var doubleTapCount by remember(clip.id) { mutableIntStateOf(0) }
        // Pause taps, long-press speed, the pause symbol and the timeline apply only to videos
        // that have a URL.
        val showVolumeButton = videoUrl.isNotBlank() && !clip.isImageOnly
        val showVolumeButtonState = rememberUpdatedState(showVolumeButton)
        val haptic = LocalHapticFeedback.current

        // Unsichtbare Tap-Flaeche
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (showVolumeButton && isActive) {
                        // Exposes the same pause toggle to accessibility services, but only while
                        // taps would actually do something.
                        Modifier.semantics {
                            onClick {
                                pausiert = !pausiert
                                true
                            }
                        }
                    } else {
                        Modifier
                    },
                )
                .pointerInput(clip.id) {
                    // pointerInput is keyed on clip.id, so the gesture handler keeps running
                    // across recompositions and reads the active and video flags through the
                    // updated State objects.
                    detectTapGestures(
                        onTap = {
                            if (showVolumeButtonState.value && activeState.value) {
                                pausiert = !pausiert
                            }
                        },
                        onDoubleTap = {
                            doubleTapCount++
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            if (!liked) {
                                // A double tap only likes; an already liked clip stays liked. The
                                // count goes up by one at once. A server answer sets both values,
                                // while a missing answer takes the like back and lowers the count,
                                // never below 0.
                                liked = true
                                likeCount++
                                viewModel?.likeClip(clip.id, false) { response ->
                                    if (response != null) {
                                        liked = response.liked
                                        if (response.likes >= 0) likeCount = response.likes
                                    } else {
                                        liked = false
                                        likeCount = (likeCount - 1).coerceAtLeast(0)
                                    }
                                }
                            }
                        },
                        onLongPress = {
                            if (showVolumeButtonState.value && activeState.value) {
                                // Holding sets double speed. The onPress handler clears it when
                                // the finger lifts or the gesture is cancelled, since
                                // tryAwaitRelease returns in both cases.
                                schnell = true
                            }
                        },
                        onPress = {
                            tryAwaitRelease()
                            schnell = false
                        },
                    )
                },
        )
        FeinDoppeltippHerz(doubleTapCount, Modifier.align(Alignment.Center))
        if (showVolumeButton) {
            // The pause symbol hides while double speed is held, matching abspielen, which plays
            // in that case.
            FeinVideoPauseSymbol(pausiert && !schnell, Modifier.align(Alignment.Center))
        }
        if (showVolumeButton && schnell) {
            FeinSchnellBadge(
                Modifier
                    .align(Alignment.Center)
                    .offset(y = FeinSchnellBadgeOffset),
            )
        }

        if (videoUrl.isNotBlank()) {
            WBFeinIconButton(
                icon = if (isMuted) Icons.AutoMirrored.Outlined.VolumeOff else Icons.AutoMirrored.Outlined.VolumeUp,
                contentDescription = if (isMuted) {
                    // The label names the action: while muted the button offers sound on.
                    stringResource(R.string.clipsfeed_sound_on)
                } else {
                    stringResource(R.string.clipsfeed_sound_off)
                },
                onClick = { isMuted = !isMuted },
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
                    .padding(start = 8.dp, top = ClipsHeadRowHeight),
                hitSize = WBFein.hitRail,
            )
        }

        // Restlaufzeit oben rechts.
        val durationMs = maxOf(clip.duration.coerceAtLeast(0) * 1000L, playbackDurationMs)
        // The length is the larger of the clip's seconds and the player's reported length.
        // Remaining time rounds up: 15000 − 14200 = 800 ms gives (800 + 999) / 1000 = 1 s, so 0:00
        // appears only at the very end. Inactive pages show the full length.
        if (!clip.isImageOnly && durationMs > 0L) {
            val remainingMs = if (isActive) (durationMs - playbackPositionMs).coerceAtLeast(0L) else durationMs
            val remainingSeconds = ((remainingMs + 999L) / 1000L).toInt().coerceAtLeast(0)
            ClipDurationBadge(
                seconds = remainingSeconds,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(top = ClipsHeadRowHeight + 13.dp, end = 12.dp)
                    .zIndex(20f),
            )
        }

        // Videos lift the info block and the rail higher (84 dp instead of 60 dp) to leave room
        // for the timeline.
        val infoBottom = bottomSafeArea + if (showVolumeButton) ClipsVideoInfoBottom else ClipsInfoBottom
        val original = repostInfo?.original
        FeinPostInfoBlock(
            averageUsername = details,
            absoluteAvatarUrl = clip.absoluteAvatarUrl,
            muted = false,
            premiumTier = clip.premiumTier,
            premiumRole = clip.premiumRole,
            text = feinPostCaption(title = clip.title, description = clip.description),
            metaLine = if (clip.views > 0) AppTexte.s(R.string.clipsfeed_views, WBFein.zahl(clip.views)) else null,
            isFollowing = isFollowing,
            onUsernameClick = { details?.let { onOpenUser?.invoke(it) } },
            onFollowClick = {
                if (followUsername.isNotBlank() && viewModel != null) {
                    val next = !isFollowing
                    isFollowing = next
                    // The old state goes to the model; no answer restores it.
                    viewModel.toggleFollow(followUsername, !next) { result -> isFollowing = result ?: !next }
                }
            },
            modifier = Modifier
                .align(Alignment.BottomStart)
                .navigationBarsPadding()
                .padding(
                    start = WBFein.feedEdge,
                    end = ClipsInfoEnd,
                    bottom = infoBottom,
                )
                .alpha(if (spulen) 0f else 1f),
            traxLinkId = clip.traxLinkId(),
            repostHeaderText = repostInfo?.headerText,
            onRepostOriginalClick = if (original != null) {
                { openRepostOriginal(context, original) }
            } else {
                null
            },
            markierungen = clip.markierungen,
            onMarkierungClick = if (onOpenUser != null) {
                { name: String -> onOpenUser(name) }
            } else {
                null
            },
        )

        // Rechts unten: Aktionen einzeln direkt am Rand.
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .navigationBarsPadding()
                .padding(
                    end = WBFein.feedRailEdge,
                    bottom = infoBottom,
                )
                .alpha(if (spulen) 0f else 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
                // Counts are clamped at 0 on the optimistic step and on rollback; a server count
                // below 0 is treated as unknown and the local count is kept.
                WBFeinIconButton(
                    icon = if (liked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                    contentDescription = if (liked) {
                        stringResource(R.string.clipsfeed_unlike)
                    } else {
                        stringResource(R.string.clipsfeed_like)
                    },
                    onClick = {
                        val next = !liked
                        liked = next
                        likeCount = (likeCount + if (next) 1 else -1).coerceAtLeast(0)
                        // A like asks the server to like, an unlike to undo; its answer sets the
                        // final state, no answer restores the old one.
                        viewModel?.likeClip(clip.id, !next) { response ->
                            if (response != null) {
                                liked = response.liked
                                if (response.likes >= 0) likeCount = response.likes
                            } else {
                                liked = !next
                                likeCount = (likeCount + if (next) -1 else 1).coerceAtLeast(0)
                            }
                        }
                    },
                    hitSize = WBFein.hitRail,
                    count = WBFein.zahl(likeCount),
                )
                WBFeinIconButton(
                    icon = Icons.Outlined.ChatBubbleOutline,
                    contentDescription = stringResource(R.string.clipsfeed_comments),
                    onClick = { showComments = true },
                    hitSize = WBFein.hitRail,
                    count = WBFein.zahl(commentCount),
                )
                // Shares with the display username, which also adds @name to the shared title.
                WBFeinIconButton(
                    icon = Icons.Outlined.Share,
                    contentDescription = stringResource(R.string.clipsfeed_share),
                    onClick = { shareClip(clip, details) },
                    hitSize = WBFein.hitRail,
                )
                WBFeinIconButton(
                    icon = if (saved) Icons.Filled.Bookmark else Icons.Outlined.BookmarkBorder,
                    contentDescription = if (saved) {
                        stringResource(R.string.clipsfeed_saved_bookmark)
                    } else {
                        stringResource(R.string.clipsfeed_save_bookmark)
                    },
                    onClick = {
                        val next = !saved
                        saved = next
                        // Posts cannot be saved; the answer of the server sets the final state.
                        val saveId = clip.saveTargetId()
                        if (saveId == null) {
                            // Ids without a save target, such as posts, flip back at once, so the
                            // bookmark never stays marked for them.
                            saved = !next
                            showToast(context, AppTexte.s(R.string.clipsfeed_posts_cant_save))
                        } else {
                            // The model's boolean becomes the final bookmark state; without a
                            // model the optimistic state simply stays.
                            viewModel?.saveClip(saveId) { result -> saved = result }
                        }
                    },
                    hitSize = WBFein.hitRail,
                )
                WBFeinIconButton(
                    icon = Icons.Outlined.Autorenew,
                    contentDescription = if (reposted) stringResource(R.string.clipsfeed_repost_remove) else "Repost",
                    onClick = {
                        val next = !reposted
                        reposted = next
                        val target = clip.repostTarget()
                        if (target == null || viewModel == null) {
                            // Without a target or a model the toggle is undone immediately and a
                            // toast explains why.
                            reposted = !next
                            showToast(context, AppTexte.s(R.string.clipsfeed_repost_not_possible))
                        } else {
                            viewModel.toggleRepost(target) { response ->
                                reposted = response?.reposted ?: !next
                                if (response == null) showToast(context, AppTexte.s(R.string.clipsfeed_repost_failed))
                            }
                        }
                    },
                    hitSize = WBFein.hitRail,
                    accented = reposted,
                )
                WBFeinIconButton(
                    icon = if (offlineSaved) Icons.Outlined.DownloadDone else Icons.Outlined.Download,
                    contentDescription = if (offlineSaved) {
                        stringResource(R.string.clipsfeed_offline_saved)
                    } else {
                        stringResource(R.string.clipsfeed_save_offline)
                    },
                    onClick = {
                        if (!offlineSaved) {
                            // Set before the request so further taps hit the guard above; the
                            // model's ok flag then decides the final icon.
                            offlineSaved = true
                            val offlineId = clip.saveTargetId()
                            if (offlineId == null) {
                                offlineSaved = false
                                showToast(context, AppTexte.s(R.string.clipsfeed_posts_cant_offline))
                            } else {
                                // Saved under the save target id; the clip is copied only when
                                // that id differs from its own.
                                val offlineClip = if (offlineId == clip.id) clip else clip.copy(id = offlineId)
                                viewModel?.saveClipOffline(offlineClip) { ok -> offlineSaved = ok }
                            }
                        }
                    },
                    hitSize = WBFein.hitRail,
                )
                WBFeinIconButton(
                    icon = Icons.Outlined.ContentCut,
                    contentDescription = "Stitch",
                    onClick = { onStitch() },
                    hitSize = WBFein.hitRail,
                )
            // Drei Punkte nur fuer den eigenen Clip.
            if (ownClip) {
                WBFeinIconButton(
                    icon = Icons.Outlined.MoreHoriz,
                    contentDescription = stringResource(R.string.clipsfeed_manage_clip),
                    onClick = { showManageMenu = true },
                    hitSize = WBFein.hitRail,
                )
            }
        }

        // Timeline nur auf der aktiven Seite mit Video.
        if (showVolumeButton && isActive && durationMs > 0L && player != null) {
            // Shown only on the active video page once a length is known. Scrubbing sets spulen,
            // which stops playback and fades out the info block and the rail.
            FeinVideoTimeline(
                player,
                durationMs,
                { spulen = it },
                Modifier
                    .align(Alignment.BottomStart)
                    .navigationBarsPadding()
                    .padding(
                        start = WBFein.feedEdge,
                        end = WBFein.feedEdge,
                        bottom = bottomSafeArea + ClipsTimelineBottom,
                    ),
            )
        }

        // Kommentarzeile unten.
        ClipsCommentBar(
            avatarSeed = viewModel?.myUsername.orEmpty(),
            onClick = { showComments = true },
            modifier = Modifier
                .align(Alignment.BottomStart)
                .navigationBarsPadding()
                .padding(
                    start = WBFein.feedEdge,
                    end = WBFein.feedEdge,
                    bottom = bottomSafeArea + ClipsCommentBarBottom,
                )
                .fillMaxWidth(),
        )

        // Verwaltung des eigenen Clips.
        if (ownClip && viewModel != null && onManage != null) {
            // Each entry closes the menu before its action. The visibility toggle flips at once
            // and flips back if setClipVisibility reports failure.
            if (showManageMenu) {
                AlertDialog(
                    onDismissRequest = { showManageMenu = false },
                    confirmButton = {},
                    dismissButton = {
                        TextButton(onClick = { showManageMenu = false }) {
                            Text(stringResource(R.string.clipsfeed_cancel))
                        }
                    },
                    title = { Text(stringResource(R.string.clipsfeed_manage_clip)) },
                    text = {
                        Column {
                            TextButton(onClick = {
                                showManageMenu = false
                                showEditSheet = true
                            }) { Text("Bearbeiten") }
                            TextButton(onClick = {
                                val next = !isPublic
                                isPublic = next
                                viewModel.setClipVisibility(clip.id, next) { ok -> if (!ok) isPublic = !next }
                                showManageMenu = false
                            }) { Text(if (isPublic) "Privat stellen" else "Öffentlich stellen") }
                            TextButton(onClick = {
                                showManageMenu = false
                                showDeleteTrax = true
                            }) { Text("Änderung löschen") }
                            TextButton(onClick = {
                                showManageMenu = false
                                showCommentDelete.value = true
                            }) { Text(stringResource(R.string.clipsfeed_delete_comments)) }
                            TextButton(onClick = {
                                showManageMenu = false
                                showDeleteConfirm = true
                            }) { Text(stringResource(R.string.clipsfeed_clip_delete)) }
                        }
                    },
                )
            }
            // Only mirrors the saved visibility into isPublic; ClipEditSheet does the saving
            // itself.
            if (showEditSheet) {
                ClipEditSheet(
                    clip,
                    viewModel,
                    { showEditSheet = false },
                ) { updated: Clip ->
                    isPublic = updated.isPublic
                }
            }
            // Confirming calls onManage, which carries the delete supplied by the pager, so this
            // page never deletes on its own.
            if (showDeleteConfirm) {
                AlertDialog(
                    onDismissRequest = { showDeleteConfirm = false },
                    title = { Text(stringResource(R.string.clipsfeed_clip_delete)) },
                    text = { Text("Der Clip wird endgültig gelöscht.") },
                    confirmButton = {
                        TextButton(onClick = {
                            showDeleteConfirm = false
                            onManage()
                        }) { Text(stringResource(R.string.clipsfeed_delete), color = MaterialTheme.colorScheme.error) }
                    },
                    dismissButton = {
                        TextButton(onClick = { showDeleteConfirm = false }) {
                            Text(stringResource(R.string.clipsfeed_cancel))
                        }
                    },
                )
            }
            ClipKommentareLeerenDialog(viewModel, clip, showCommentDelete)
            // Confirming starts deleteTraxLink and closes at once; the result arrives later as a
            // toast.
            if (showDeleteTrax) {
                AlertDialog(
                    onDismissRequest = { showDeleteTrax = false },
                    title = { Text("Änderung löschen") },
                    text = {
                        Text(
                            "Die Änderung wird gelöscht. Die Anzeigenmarkierungen im Inhalt bleiben bestehen. ",
                        )
                    },
                    confirmButton = {
                        TextButton(onClick = {
                            deleteTraxLink(viewModel, context, clip)
                            showDeleteTrax = false
                        }) { Text("Ändern löschen", color = MaterialTheme.colorScheme.error) }
                    },
                    dismissButton = { TextButton(onClick = { showDeleteTrax = false }) { Text("Abbrechen") } },
                )
            }
        }

        // Kommentarblatt.
        if (showComments) {
            // Posting raises the local comment count; opening a user closes the sheet first and
            // then navigates.
            ClipCommentSheet(
                clip.id,
                viewModel,
                { showComments = false },
                { commentCount++ },
            ) { name: String ->
                showComments = false
                onOpenUser?.invoke(name)
            }
        }
    }
}

/**
 * Doppeltipp: zaehlt einen Treffer fuer das Feedback und liked wie der Herz-Knopf — aber **nur wenn
 * das Reel noch nicht geliked ist** (wiederholtes Doppeltippen unliked nicht).
 */
internal fun likeByDoubleTap(
    clip: Clip,
    model: ClipsFeedViewModel?,
    tapCount: MutableIntState,
    liked: MutableState<Boolean>,
    likeCount: MutableIntState,
) {
    // A blank id is ignored entirely and is not even counted for the heart animation.
    if (clip.id.isBlank()) return
    tapCount.intValue = tapCount.intValue + 1
    // Likes only when the clip is not yet liked and a model exists; otherwise the tap just counts.
    if (!liked.value && model != null) {
        val previousCount = likeCount.intValue
        // Optimistisch setzen, die Server-Antwort korrigiert danach
        liked.value = true
        likeCount.intValue = previousCount + 1
        // undo = false is passed explicitly, so the request always asks for a like.
        model.likeClip(clip.id, false) { response: ClipSocialActionResponse? ->
            if (response != null) {
                liked.value = response.liked
                likeCount.intValue = if (response.likes >= 0) {
                    response.likes
                } else {
                    // Fallback when the server sends no count. Example: previous 41 and liked
                    // gives 42, previous 41 and not liked gives 41.
                    val count = (if (response.liked) 1 else 0) + previousCount
                    if (count >= 0) count else 0
                }
            } else {
                // A missing answer restores the exact previous count instead of subtracting one.
                liked.value = false
                likeCount.intValue = previousCount
            }
        }
    }
}

/** Teilt das Reel: Post-Link, sonst Clip-Link, sonst Medien-URL, sonst Profil- bzw. App-Seite. */
private fun shareClip(clip: Clip, username: String?) {
    var title = clip.title
    if (title.isBlank()) {
        title = if (clip.isImageOnly) {
            AppTexte.s(R.string.clipsfeed_share_title_image)
        } else {
            "Lumora Clip"
        }
    }
    val postId = postIdFromFeedId(clip.id)
    // First match wins: a post id shares the post link, a non-blank clip id the clip link, and a
    // blank id falls back to the video URL, the image URL, then a profile page or the general app
    // page.
    val link: String? = when {
        postId != null -> QuariRixShareLinks.post(postId)
        clip.id.isNotBlank() -> QuariRixShareLinks.clip(clip.id)
        !clip.bestVideoPreviewUrl.isNullOrBlank() -> clip.bestVideoPreviewUrl
        !clip.bestStaticImageUrl.isNullOrBlank() -> clip.bestStaticImageUrl
        username != null -> "https://lumora.example/user.html?username=$username"
        else -> "https://lumora.example/app.html"
    }
    // The target kind is post or clip, the id is the post id when one exists, the title gets ·
    // @username when a name is known, and a null link becomes an empty string.
    TeilenBus.zeigen(
        TeilenZiel(
            if (postId != null) "post" else "clip",
            (postId ?: clip.id).toString(),
            if (username != null) "$title \u00b7 @$username" else title,
            clip.bestStaticImageUrl,
            link ?: "",
        ),
    )
}

internal fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** Folgen umschalten: optimistisch, die Antwort setzt den endgueltigen Stand (null -> alter Stand). */
private fun toggleFollow(userName: String, model: ClipsFeedViewModel?, following: MutableState<Boolean>) {
    // A blank name does nothing, not even the optimistic flip.
    if (userName.isBlank()) return
    val wasFollowing = following.value
    following.value = !wasFollowing
    model?.toggleFollow(userName, wasFollowing) { result: Boolean? ->
        following.value = result ?: wasFollowing
    }
}

/** Herz-Knopf: Like optimistisch umschalten; ohne Antwort wird der alte Stand wiederhergestellt. */
private fun toggleLike(
    model: ClipsFeedViewModel?,
    clip: Clip,
    liked: MutableState<Boolean>,
    likeCount: MutableIntState,
) {
    // The old flag and count are captured so a missing answer can restore them exactly.
    val wasLiked = liked.value
    val previousCount = likeCount.intValue
    liked.value = !liked.value
    val newCount = likeCount.intValue + (if (!liked.value) -1 else 1)
    likeCount.intValue = if (newCount < 0) 0 else newCount
    model?.likeClip(clip.id) { response: ClipSocialActionResponse? ->
        if (response != null) {
            liked.value = response.liked
            likeCount.intValue = if (response.likes >= 0) {
                response.likes
            } else {
                // Without a server count the change is derived from the answer: same flag as
                // before keeps the count, a new like adds one, a new unlike removes one. Example:
                // previous 10, was liked, now not liked gives 9.
                val count = previousCount + (if (response.liked == wasLiked) 0 else if (response.liked) 1 else -1)
                if (count < 0) 0 else count
            }
        } else {
            liked.value = wasLiked
            likeCount.intValue = previousCount
        }
    }
}

/**
 * A tappable row that looks like an input field but only opens the comment sheet; the click has no
 * ripple and is announced as a button. The avatar shows the first letter of avatarSeed in upper
 * case, or D when the seed is empty.
 */
@Composable
private fun ClipsCommentBar(
    avatarSeed: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(WBFein.inputRadius)
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = WBFein.hit)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClickLabel = stringResource(R.string.clipsfeed_comment_action),
                role = Role.Button,
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        AvatarImage(
            avatarUrl = null,
            size = WBFein.avatarSelf,
            fallbackChar = avatarSeed.firstOrNull()?.uppercaseChar() ?: 'D',
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .height(WBFein.inputHeight)
                .clip(shape)
                .background(WBFein.inputBg)
                .border(WBFein.hairlineWidth, WBFein.inputBorder, shape)
                .padding(horizontal = WBFein.inputPadH),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(
                text = stringResource(R.string.clipsfeed_comment_placeholder),
                maxLines = 1,
                style = WBFein.inputPlaceholder,
            )
        }
    }
}

private fun readFlag(state: MutableState<Boolean>) = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readText(state: MutableState<String?>) = state.value

private fun writeText(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun noOp() = Unit

private fun readClips(state: State<List<Clip>>) = state.value

private fun clearText(state: MutableState<String?>) = writeText(state, null)

private fun clearIndex(state: MutableState<Int?>) = writeIndex(state, null)

private fun selectClipIdA(state: MutableState<String?>, clip: Clip) = writeText(state, clip.id.toString())

/**
 * Clears the fullscreen index before asking the model to delete the clip.
 */
private fun deleteClipAndClear(
    model: ClipsFeedViewModel,
    state: MutableState<Int?>,
    context: Context,
    clip: Clip,
) {
    clearIndex(state)
    model.deleteClip(clip.id.toString(), `ClipsFeedScreenKt$$ExternalSyntheticLambda56`(context, 0))
}

private fun loadMoreClips(model: ClipsFeedViewModel) = model.loadMoreClips()

private fun selectClipIdB(state: MutableState<String?>, clip: Clip) = writeText(state, clip.id.toString())

private fun deleteClipAndReport(model: ClipsFeedViewModel, context: Context, clip: Clip) {
    model.deleteClip(clip.id.toString(), `ClipsFeedScreenKt$$ExternalSyntheticLambda56`(context, 2))
}

private fun loadMoreClipsAgain(model: ClipsFeedViewModel) = model.loadMoreClips()

private fun setFlagTrue(state: MutableState<Boolean>) = writeFlag(state, true)

private fun setIndexFromInt(state: MutableState<Int?>, value: Int) = writeIndex(state, value)

private fun setFlagTrueAgain(state: MutableState<Boolean>) = writeFlag(state, true)

private fun negate(value: Int) = -value

private fun negateAgain(value: Int) = -value

/**
 * The upload sheet's description arrives here as title and is passed on unchanged together with
 * the fsk rating.
 */
private fun uploadClip(
    model: ClipsFeedViewModel,
    context: Context,
    uri: Uri,
    title: String,
    fsk: String,
) = model.uploadClip(context, uri, title, fsk)

private fun readBoolean(state: State<Boolean>) = state.value

/**
 * Closes the sheet flag first, then resets the model's upload state.
 */
private fun resetUploadState(model: ClipsFeedViewModel, state: MutableState<Boolean>) {
    writeFlag(state, false)
    model.resetUpload()
}

private fun readUploadState(state: State<UploadState>) = state.value

private fun readIndex(state: MutableState<Int?>) = state.value

private fun writeIndex(state: MutableState<Int?>, value: Int?) {
    state.value = value
}

/**
 * Vertical full-screen pager over clips. It applies startIndex once, keeps the current page inside
 * a shrinking list, owns or borrows a ClipPlayerPool, preloads the first three URLs and then the
 * next two, and asks for more clips two pages before the end. A page can play only while
 * foreground playback is allowed, and leaving the foreground pauses the whole pool. Close,
 * position and upload or record controls are laid over the pages.
 */
@SuppressLint("SetJavaScriptEnabled")
@OptIn(UnstableApi::class)
@Composable
fun ClipsFullscreenPager(
    clips: List<Clip>,
    startIndex: Int,
    title: String = "",
    onClose: () -> Unit,
    onPageChange: (Int) -> Unit = {},
    onClipClick: (Clip) -> Unit = {},
    onLoadMore: () -> Unit = {},
    model: ClipsFeedViewModel? = null,
    onFocusChange: ((Int) -> Unit)? = null,
    showActions: Boolean = false,
    showClose: Boolean = true,
    onUpload: () -> Unit = {},
    onRecord: () -> Unit = {},
    cacheFactory: CacheDataSource.Factory? = null,
    pool: ClipPlayerPool? = null,
    myUsername: String? = null,
    onStitch: (Clip) -> Unit = {},
    onDelete: (Clip) -> Unit = {},
    onOpenUser: ((String) -> Unit)? = null,
) {
    val context = LocalContext.current
    // Derived so the pager's pageCount lambda reads the size through state; a new clips list
    // creates a new holder.
    val pageCount by remember(clips) { derivedStateOf { clips.size } }
    // The first page is clamped into the list. Example: startIndex 7 with 5 clips starts on page
    // 4; an empty list starts on page 0.
    val pagerState = rememberPagerState(
        initialPage = startIndex.coerceAtMost((clips.size - 1).coerceAtLeast(0)),
        pageCount = { pageCount },
    )
    // Start index that has already been scrolled to, so it is applied only once
    var appliedStartIndex by remember { mutableStateOf<Int?>(null) }

    LaunchedEffect(startIndex, clips.size) {
        // An empty list postpones the jump until clips exist.
        if (clips.isEmpty()) return@LaunchedEffect
        if (appliedStartIndex == startIndex) return@LaunchedEffect
        // The target is clamped to the last page, and the start index is then marked as applied
        // even when it was clamped, so a later, longer list does not jump again and the user can
        // scroll freely.
        val target = startIndex.coerceIn(0, (clips.size - 1).coerceAtLeast(0))
        if (pagerState.currentPage != target) {
            pagerState.scrollToPage(target)
        }
        appliedStartIndex = startIndex
    }

    // Keep the current page inside the list when it shrinks
    LaunchedEffect(clips.size) {
        if (clips.isNotEmpty()) {
            val lastIndex = (clips.size - 1).coerceAtLeast(0)
            // Example: sitting on page 9 when the list shrinks to 6 clips, the pager jumps to page
            // 5.
            if (pagerState.currentPage > lastIndex) {
                pagerState.scrollToPage(lastIndex)
            }
        }
    }

    val playerPool = remember(pool) {
        // Uses the given pool; otherwise builds one with the model's cache factory, else
        // cacheFactory, else a plain cache factory over DefaultHttpDataSource.
        pool ?: ClipPlayerPool(
            context,
            model?.cacheDataSourceFactory
                ?: cacheFactory
                ?: CacheDataSource.Factory().setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory()),
        )
    }
    DisposableEffect(playerPool) {
        onDispose {
            // Only release a pool created here
            if (pool == null) {
                playerPool.releaseAll()
            }
        }
    }

    val hochformatIds = rememberHochformatIds()
    val hochkant = istHochkant()

    // Preload the first clips
    LaunchedEffect(clips, hochformatIds, hochkant) {
        if (clips.isNotEmpty()) {
            // Warms the pool with up to three URLs from the top of the list; clips without a
            // usable URL are dropped by mapNotNull.
            playerPool.prepareUrls(clips.take(3).mapNotNull { vorladeUrl(hochkant, hochformatIds, it) })
        }
    }

    LaunchedEffect(pagerState.currentPage) {
        onPageChange(pagerState.currentPage)
        onFocusChange?.invoke(pagerState.currentPage)
        // Example: with 10 clips, reaching page 8 or 9 asks for more; it asks again on every page
        // change inside that range.
        if (pagerState.currentPage >= clips.size - 2) {
            onLoadMore()
        }
    }

    // Preload the next two clips
    LaunchedEffect(pagerState.currentPage, hochformatIds, hochkant) {
        // Offsets 1 and 2 from the current page; pages past the end give nothing.
        val urls = (1..2).mapNotNull { offset ->
            clips.getOrNull(pagerState.currentPage + offset)?.let { vorladeUrl(hochkant, hochformatIds, it) }
        }
        if (urls.isNotEmpty()) {
            playerPool.prepareUrls(urls)
        }
    }

    LaunchedEffect(pagerState.currentPage, clips) {
        // Registers the link ids of the current clip and the next ten (offsets 0 to 10) with
        // TraxClipLinks ahead of time; clips without such an id are skipped.
        val ids = (0..10).mapNotNull { offset ->
            clips.getOrNull(pagerState.currentPage + offset)?.traxLinkId()
        }
        if (ids.isNotEmpty()) {
            TraxClipLinks.vormerken(ids)
        }
    }

    val playbackAllowed = rememberForegroundPlaybackAllowed()
    LaunchedEffect(playbackAllowed) {
        // Only the pause happens here. Resuming comes from the pages themselves, since isActive
        // below also depends on playbackAllowed.
        if (!playbackAllowed) {
            playerPool.pauseAll()
        }
    }

    var measuredBottomBarHeight by remember { mutableStateOf<Float?>(null) }
    // The box's own measured height feeds the clearance helper; until the first layout pass the
    // value is null.
    val bottomBarClearance = rememberFeinBottomBarClearance(measuredBottomBarHeight)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onGloballyPositioned { measuredBottomBarHeight = it.size.height.toFloat() },
    ) {
        // Keeps two extra pages composed beyond the visible one, so neighbouring players already
        // exist, prepared but silent and paused.
        VerticalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 2,
        ) { page ->
            val clip = clips.getOrNull(page) ?: return@VerticalPager
            // A page counts as active while it is the current or the settled page, so during a
            // swipe two pages can be active at once; neither plays without foreground permission.
            val isActive = playbackAllowed && (pagerState.currentPage == page || pagerState.settledPage == page)
            // Remembered per clip so the page receives a stable lambda instead of a new closure on
            // every pass.
            val onStitchClip = remember(onStitch, clip) { { onStitch.invoke(clip) } }
            val username = myUsername
            // onManage (delete) is null unless myUsername is non-null, non-blank and equal to the
            // clip's username; a blank name never grants deletion.
            ClipPlayerPage(
                clip = clip,
                isActive = isActive,
                bottomSafeArea = bottomBarClearance,
                viewModel = model,
                pool = playerPool,
                onStitch = onStitchClip,
                // Only the clip's own author may delete it
                onManage = if (username != null && username.isNotBlank() && clip.username == myUsername) {
                    remember(onDelete, clip) { { onDelete.invoke(clip) } }
                } else null,
                onOpenUser = onOpenUser,
            )
        }

        if (showClose) {
            WBFeinIconButton(
                Icons.Outlined.Close,
                stringResource(R.string.common_close),
                onClose,
                Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(top = 4.dp, end = 4.dp),
                hitSize = WBFein.hitRail,
                iconSize = WBFein.iconClose,
            )
        }

        // Position chip such as 3/10, shown only when there is more than one clip.
        if (clips.size > 1) {
            WBFeinChip(
                "${pagerState.currentPage + 1}/${clips.size}",
                Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .padding(top = 17.dp),
            )
        }

        // Upload and record buttons sit in the top-left corner only when showActions is set.
        if (showActions) {
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
                    .padding(start = 8.dp, top = 4.dp),
            ) {
                WBFeinIconButton(
                    Icons.Outlined.CloudUpload,
                    stringResource(R.string.clipsfeed_upload_clip),
                    onUpload,
                    hitSize = WBFein.hitRail,
                )
                WBFeinIconButton(
                    Icons.Outlined.VideoCall,
                    stringResource(R.string.clipsfeed_record_clip),
                    onRecord,
                    hitSize = WBFein.hitRail,
                )
            }
        }
    }
}

// Rotating headline pairs shown in the creator placeholder sheet.
private val CREATE_PHRASES = listOf(
    "Ignite your" to "Pulse",
    "Awaken your" to "Signal",
    "Unleash your" to "Drop",
    "Shape your" to "Shot",
)

// ── Scroll list ───────────────────────────────────────────────────────────────

@Composable
private fun ClipsScrollList(
    clips: List<Clip>,
    onClipClick: (Int) -> Unit,
    onCreateClick: () -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    authToken: String = "",
    viewModel: ClipsFeedViewModel? = null,
    myUsername: String = "",
) {
    // A header with title and create button above a LazyColumn whose first item holds the record
    // and reload buttons, followed by the cards or a short empty note.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Clips",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            IconButton(onClick = onCreateClick) {
                Icon(Icons.Default.Add, contentDescription = null, tint = Color.White)
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    IconButton(onClick = onPrimaryAction) {
                        Icon(Icons.Default.Add, contentDescription = null, tint = Color.White)
                    }
                    IconButton(onClick = onSecondaryAction) {
                        Icon(Icons.Default.Refresh, contentDescription = null, tint = Color.White)
                    }
                }
            }
            if (clips.isEmpty()) {
                item {
                    Text(text = "No clips yet", color = Color.White)
                }
            } else {
                // Each card reports its index, so onClipClick refers to the position in the list
                // passed in here.
                items(clips.size) { index ->
                    val clip = clips[index]
                    // Remembered per index so each card gets a stable click lambda.
                    val onClick = remember(index, onClipClick) { { onClipClick(index) } }
                    // isOwner is always false while myUsername is blank, so a blank clip
                    // username never matches.
                    ClipCard(
                        clip = clip,
                        onClick = onClick,
                        isOwner = myUsername.isNotBlank() && clip.username == myUsername,
                        model = viewModel,
                    )
                }
            }
        }
    }
}

// ── Creator placeholder ───────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreatorPlaceholderSheet(onDismiss: () -> Unit) {
    var createPhraseIdx by remember { mutableIntStateOf(0) }
    // Advance the headline every 2.6 seconds while the sheet is shown.
    LaunchedEffect(Unit) {
        // Runs until the sheet leaves composition, advancing the headline every 2.6 seconds.
        while (true) {
            delay(2600L)
            createPhraseIdx = createPhraseIdx + 1
        }
    }
    // Wraps with modulo over the four pairs. Example: index 5 shows the second pair.
    val phrase = CREATE_PHRASES[createPhraseIdx % CREATE_PHRASES.size]
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = BwCard,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = phrase.first, color = Color.White, fontSize = 22.sp)
            Text(text = phrase.second, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Meldet ein Medium an die Moderation. Ohne Modell (keine API) wird nichts gesendet; das Ergebnis
 * erscheint als Toast.
 */
private fun reportMediaToAdmin(model: ClipsFeedViewModel?, ctx: Context, kind: String, contentId: String) {
    // A blank content id is rejected the same way as a missing model, with the failure toast and
    // no request.
    if (model == null || contentId.isBlank()) {
        showToast(ctx, AppTexte.s(R.string.clipsfeed_report_failed))
        return
    }
    // Runs in the view model's scope, so the request outlives this composable; an exception counts
    // as failure just like an unsuccessful response.
    model.viewModelScope.launch {
        val ok = try {
            // Case type and note are fixed to other here; only the content kind and the id vary.
            model.api.createModerationReport(
                mapOf(
                    "content_type" to kind,
                    "case_type" to "other",
                    "content_id" to contentId,
                    "note" to "other",
                    "client_platform" to "android",
                )
            ).isSuccessful
        } catch (_: Exception) {
            false
        }
        showToast(ctx, if (ok) AppTexte.s(R.string.clipsfeed_report_thanks) else AppTexte.s(R.string.clipsfeed_report_failed))
    }
}

/**
 * Öffnet das Original eines Weiterposts über seinen Teilen-Link (Post- oder Clip-Link), den die App
 * selbst wieder annimmt. Ohne Id geschieht nichts.
 */
private fun openRepostOriginal(ctx: Context, original: RepostOriginal) {
    val id = original.id.trim()
    if (id.isBlank()) return
    // A post original gets the post link, anything else the clip link.
    val link = if (original.isPost) QuariRixShareLinks.post(id) else QuariRixShareLinks.clip(id)
    // setPackage keeps the intent inside this app, NEW_TASK allows starting from a non-activity
    // context, and runCatching ignores a missing handler.
    runCatching {
        ctx.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setPackage(ctx.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}

/**
 * „Änderung löschen“: setzt die Bearbeitung des eigenen Clips (Zuschnitt, Ton) zurück; Titel,
 * Beschreibung und Sichtbarkeit bleiben. Das Ergebnis erscheint als Toast.
 */
private fun deleteTraxLink(model: ClipsFeedViewModel, ctx: Context, clip: Clip) {
    // Title, description (null sent as empty) and visibility are sent unchanged, while the four
    // trailing nulls clear the edit fields. The callback's error text is shown when present, else
    // the generic failure text.
    model.updateClip(
        clip.id,
        clip.title,
        clip.description.orEmpty(),
        clip.isPublic,
        null,
        null,
        null,
        null,
    ) { ok, _, err ->
        showToast(ctx, if (ok) AppTexte.s(R.string.clipsfeed_saved) else err ?: AppTexte.s(R.string.clipsfeed_save_failed))
    }
}

/** Vorlade-URL eines Clips: der Hochformat-Transcode nur für bekannte Hochformat-Clips im Hochkant. */
private fun vorladeUrl(hochkant: Boolean, hochformatIds: Set<String>, clip: Clip): String? =
    clipPlaybackUrl(clip, hochkant && clip.id.isNotBlank() && hochformatIds.contains(clip.id))
        .takeIf { it.isNotBlank() }

/** Inhalt des Kommentarblatts: Liste, Ladeanzeige und Eingabezeile mit Senden. */
@Composable
private fun ClipCommentSheetContent(
    onOpenUser: State<(String) -> Unit>,
    maxLen: Int,
    input: TextFieldValue,
    onInputChange: (TextFieldValue) -> Unit,
    loading: Boolean,
    comments: List<Map<String, String>>,
    model: ClipsFeedViewModel?,
    feedId: String,
    onCommentPosted: (String) -> Unit,
) {
    val ctx = LocalContext.current
    // Disables the send button while a request is pending, so one tap sends one comment.
    var sending by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = 16.dp)
            .padding(bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            stringResource(R.string.clipsfeed_comments),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Box(Modifier.fillMaxWidth().height(360.dp)) {
            // Spinner first, then the empty note, then the list; a failed load with no earlier
            // comments therefore shows the empty note.
            when {
                loading -> CircularProgressIndicator(
                    color = Color(0xFF6C63FF),
                    modifier = Modifier.align(Alignment.Center),
                )
                comments.isEmpty() -> Text(
                    stringResource(R.string.clipsfeed_comment_placeholder),
                    color = WBFein.dimWhite,
                    modifier = Modifier.align(Alignment.Center),
                )
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(comments.size) { i -> ClipCommentItem(comments, i, onOpenUser) }
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = input,
                // Longer input is cut to the allowed length (posts 2000, clips 500).
                onValueChange = { onInputChange(if (it.text.length <= maxLen) it else it.copy(text = it.text.take(maxLen))) },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.clipsfeed_comment_placeholder)) },
                maxLines = 4,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = Color(0xFF6C63FF),
                    unfocusedBorderColor = Color.White.copy(alpha = 0.18f),
                ),
            )
            // Sends the trimmed text. On success the field is cleared and the parent appends the
            // same text; on failure the input stays for another try.
            TextButton(
                enabled = !sending && input.text.isNotBlank() && model != null,
                onClick = {
                    val text = input.text.trim()
                    if (text.isBlank() || model == null) return@TextButton
                    sending = true
                    model.postComment(feedId, text) { ok ->
                        sending = false
                        if (ok) {
                            onInputChange(TextFieldValue(""))
                            onCommentPosted(text)
                        } else {
                            showToast(ctx, AppTexte.s(R.string.clipsfeed_save_failed))
                        }
                    }
                },
            ) { Text(stringResource(R.string.clipsfeed_comment_action)) }
        }
    }
}

/** Verläufe oben und unten, damit Kopfzeile und Info über dem Bild lesbar bleiben. */
@Composable
private fun FeinPostGradients() {
    // Stops: 35 % black at the top fading out by 18 % of the height, clear until 55 %, then
    // darkening to 75 % black at the bottom.
    Box(
        Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    0f to Color.Black.copy(alpha = 0.35f),
                    0.18f to Color.Transparent,
                    0.55f to Color.Transparent,
                    1f to Color.Black.copy(alpha = 0.75f),
                ),
            ),
    )
}

/** Titel und Beschreibung als ein Text; leere Teile entfallen, null wenn beides leer ist. */
private fun feinPostCaption(title: String?, description: String?): String? =
    listOfNotNull(title?.trim()?.takeIf { it.isNotBlank() }, description?.trim()?.takeIf { it.isNotBlank() })
        .joinToString("\n")
        .takeIf { it.isNotBlank() }

/** Info-Block unten links: Weiterpost-Kopf, Autor mit Folgen, Text, Markierungen, Trax-Titel, Metazeile. */
@Composable
private fun FeinPostInfoBlock(
    averageUsername: String?,
    absoluteAvatarUrl: String?,
    muted: Boolean,
    premiumTier: String?,
    premiumRole: String?,
    text: String?,
    metaLine: String?,
    isFollowing: Boolean,
    onUsernameClick: () -> Unit,
    onFollowClick: () -> Unit,
    modifier: Modifier = Modifier,
    traxLinkId: String? = null,
    repostHeaderText: String? = null,
    onRepostOriginalClick: (() -> Unit)? = null,
    markierungen: List<Markierung> = emptyList(),
    onMarkierungClick: ((String) -> Unit)? = null,
) {
    // Collapses to two lines again whenever the text changes.
    var expanded by remember(text) { mutableStateOf(false) }
    Column(
        modifier = modifier.alpha(if (muted) 0.6f else 1f),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        if (!repostHeaderText.isNullOrBlank()) {
            Text(
                repostHeaderText,
                color = WBFein.dimWhite,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = if (onRepostOriginalClick != null) Modifier.clickable { onRepostOriginalClick() } else Modifier,
            )
        }
        // Without a username the whole author row is left out, the follow button included.
        if (averageUsername != null) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(
                    modifier = Modifier.clickable { onUsernameClick() },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    AvatarImage(
                        avatarUrl = absoluteAvatarUrl,
                        size = 32.dp,
                        fallbackChar = averageUsername.firstOrNull()?.uppercaseChar() ?: 'W',
                    )
                    Text("@$averageUsername", color = WBFein.text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    PremiumBadge(premiumTier, role = premiumRole)
                }
                // Following shows as a quiet chip, not following as the accent action.
                TextButton(onClick = onFollowClick) {
                    Text(
                        if (isFollowing) stringResource(R.string.cposts_sheets_following) else stringResource(R.string.compost_follow),
                        color = if (isFollowing) WBFein.dimWhite else WBFein.neonRail,
                        fontSize = 13.sp,
                    )
                }
            }
        }
        if (!text.isNullOrBlank()) {
            // The annotated text is built once per text; mentions inside it call onMarkierungClick
            // when one is set.
            val annotated = remember(text) { erwaehnungText(text, { name -> onMarkierungClick?.invoke(name) }) }
            Text(
                annotated,
                color = WBFein.whiteHi,
                fontSize = 13.sp,
                maxLines = if (expanded) Int.MAX_VALUE else 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.clickable { expanded = !expanded },
            )
        }
        if (markierungen.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // At most three tagged users are shown, in list order.
                markierungen.take(3).forEach { m ->
                    Text(
                        "@${m.username}",
                        color = WBFein.neonRail,
                        fontSize = 12.sp,
                        modifier = if (onMarkierungClick != null) Modifier.clickable { onMarkierungClick(m.username) } else Modifier,
                    )
                }
            }
        }
        // The clip's TraX track: a chip that opens it in TraX (shown once its link is resolved).
        TraxClipChip(traxLinkId)
        if (!metaLine.isNullOrBlank()) {
            Text(metaLine, color = WBFein.dimWhite, fontSize = 11.sp)
        }
    }
}

/** Blendet einen Clip aus diesem Feed aus (Liste und Vorlade-Cache). */
private fun ClipsFeedViewModel.hideClip(clipId: String) {
    // Removes every entry with this id and passes the shortened list to ClipsPreloadCache, so the
    // cache matches the feed.
    _clips.value = _clips.value.filterNot { it.id == clipId }
    ClipsPreloadCache.setFeedClips(_clips.value)
}

/** Nimmt einen gelöschten Clip aus dem Feed. */
private fun ClipsFeedViewModel.removeClip(clipId: String) = hideClip(clipId)

/** Sichtbarkeit eines Feed-Posts setzen; liefert den Clip mit dem neuen Stand oder null. */
private fun clipUpdatePost(model: ClipsFeedViewModel?, clip: Clip, postId: Int, isPublic: Boolean, onDone: (Clip?) -> Unit) {
    // Without a model the result is reported as failure immediately.
    if (model == null) { onDone(null); return }
    model.viewModelScope.launch {
        val ok = try {
            // Maps the switch to visibility public or private. On success the caller gets a copy
            // with the new flag, otherwise null.
            model.api.updatePost(postId, PostUpdateRequest(visibility = if (isPublic) "public" else "private")).isSuccessful
        } catch (_: Exception) {
            false
        }
        onDone(if (ok) clip.copy(isPublic = isPublic) else null)
    }
}

/** Like umschalten; meldet den neuen Stand und die Zahl vom Server. Ohne Antwort bleibt alles. */
private fun clipToggleLike(model: ClipsFeedViewModel?, clipId: String, likedNow: Boolean, onDone: (Boolean, Int) -> Unit) {
    // likedNow is passed as the undo flag, so a liked clip asks for an unlike. A null answer calls
    // nothing, so the caller's state stays unchanged.
    model?.likeClip(clipId, likedNow) { response ->
        if (response != null) onDone(response.liked, response.likes.coerceAtLeast(0))
    }
}

/** Löscht einen Feed-Post; meldet, ob der Server zugestimmt hat. */
private fun clipDeletePost(model: ClipsFeedViewModel?, postId: Int, onDone: (Boolean) -> Unit) {
    if (model == null) { onDone(false); return }
    model.viewModelScope.launch {
        // Network exceptions and unsuccessful responses both report false.
        val ok = try { model.api.deletePost(postId).isSuccessful } catch (_: Exception) { false }
        onDone(ok)
    }
}

/** Meldet einen Clip mit Grund an die Moderation. */
private fun clipReport(model: ClipsFeedViewModel?, clipId: String, reason: String, onDone: (Boolean) -> Unit) {
    // A missing model or blank id fails at once; otherwise the reason key is sent as both case
    // type and note.
    if (model == null || clipId.isBlank()) { onDone(false); return }
    model.viewModelScope.launch {
        val ok = try {
            model.api.createModerationReport(
                mapOf(
                    "content_type" to "clip",
                    "case_type" to reason,
                    "content_id" to clipId,
                    "note" to reason,
                    "client_platform" to "android",
                )
            ).isSuccessful
        } catch (_: Exception) {
            false
        }
        onDone(ok)
    }
}

/** Öffentlich/privat als Schalter. */
@Composable
private fun PrivacyChoice(selected: Boolean, onSelect: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // The label shows the current state, not the action, and the switch forwards the new checked
    // value.
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
        Text(
            if (selected) "Öffentlich" else stringResource(R.string.clipsfeed_hide_private),
            style = MaterialTheme.typography.bodySmall,
        )
        androidx.compose.material3.Switch(checked = selected, onCheckedChange = onSelect)
    }
}

/** Aktionszeile unter einer Karte: Like mit Zahl, Kommentare, Speichern (optional), Teilen, Mehr. */
@Composable
private fun ActionRow(
    likeCount: Int,
    isLiked: Boolean,
    showSave: Boolean,
    isSaved: Boolean,
    onToggleLike: () -> Unit,
    onComment: () -> Unit,
    onSave: () -> Unit,
    onShare: () -> Unit,
    onMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Order: like with its count, comments, optional save, share, then a spacer that pushes the
    // more button to the end.
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onToggleLike) {
            Icon(
                if (isLiked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                contentDescription = if (isLiked) stringResource(R.string.clipsfeed_unlike) else stringResource(R.string.clipsfeed_like),
            )
        }
        Text(WBFein.zahl(likeCount), style = MaterialTheme.typography.bodySmall)
        IconButton(onClick = onComment) {
            Icon(Icons.Outlined.ChatBubbleOutline, contentDescription = stringResource(R.string.clipsfeed_comments))
        }
        if (showSave) {
            IconButton(onClick = onSave) {
                Icon(
                    if (isSaved) Icons.Filled.Bookmark else Icons.Outlined.BookmarkBorder,
                    contentDescription = if (isSaved) stringResource(R.string.clipsfeed_saved_bookmark) else stringResource(R.string.clipsfeed_save_bookmark),
                )
            }
        }
        IconButton(onClick = onShare) {
            Icon(Icons.Outlined.Share, contentDescription = stringResource(R.string.clipsfeed_share))
        }
        Spacer(Modifier.weight(1f))
        IconButton(onClick = onMore) {
            Icon(Icons.Outlined.MoreHoriz, contentDescription = null)
        }
    }
}

/** Öffnet die Teilen-Auswahl des Systems mit Betreff und Text und schließt sich dann. */
@Composable
private fun ShareActionsDialog(subject: String, text: String, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    // Keyed on subject and text, so the chooser opens once per content. onDismiss runs right
    // after, even if starting the chooser failed.
    LaunchedEffect(subject, text) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        runCatching {
            // The chooser's title is the subject; NEW_TASK lets it start from any context.
            ctx.startActivity(Intent.createChooser(send, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        onDismiss()
    }
}

/** Meldegründe; der gewählte Grund geht an onConfirm. */
@Composable
private fun ReportTypeDialog(onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    // Pairs of server key and German label; the key goes to onConfirm, the label is only
    // displayed.
    val reasons = listOf(
        "spam" to "Spam oder Werbung",
        "harassment" to "Belästigung oder Hass",
        "nsfw" to "Unangemessene Inhalte",
        "violence" to "Gewalt",
        "scam" to "Betrug",
        "other" to "Sonstiges",
    )
    // There is no confirm button: tapping a reason confirms directly.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.clipsfeed_report)) },
        text = {
            Column {
                reasons.forEach { (key, label) ->
                    TextButton(onClick = { onConfirm(key) }) { Text(label) }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.clipsfeed_cancel)) } },
    )
}
