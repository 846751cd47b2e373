package de.quaririx.app.ui.screens.watch

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.components.WBVideoFramePreview
import de.quaririx.app.ui.editor.entfernen.KiZeichenClip
import kotlin.collections.listOf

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
    // Height follows the screen width rather than the measured card width, so the card stays 9:16
    // at any density. Example: 360 dp wide gives 360 × 16 / 9 = 640 dp high.
    val cardHeight  = screenWidth * 16f / 9f

    val previewImage = clip.getBestPreviewImageUrl()
    val previewVideo = clip.getBestVideoPreviewUrl()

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
            // A non-blank image URL takes precedence. Cropping fills the 9:16 frame without
            // letterboxing.
            AsyncImage(
                model = previewImage,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // This fallback is used for clips whose image URL is null or blank. The video URL is
            // passed through as returned.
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
            // Image-only clips get an image icon, others a play icon. The spoken description
            // follows the same choice.
            Icon(
                if (clip.isImageOnly()) Icons.Default.Image else Icons.Default.PlayArrow,
                contentDescription = if (clip.isImageOnly()) stringResource(R.string.clipsfeed_show_image) else stringResource(R.string.clipsfeed_play),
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
            // A null username drops the whole line, so a bare "@" is never shown.
            val username = clip.getDisplayUsername()
            if (username != null) {
                Text(
                    "@$username",
                    color      = Color(0xFF6C63FF),
                    fontSize   = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // A blank title is skipped. Longer titles are cut at two lines with an ellipsis so
            // they stay within the gradient.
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
            // Duration is split without an hour field, so 125 gives "2:05" and 3725 gives "62:05".
            // A zero or negative duration hides the badge entirely.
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
            // Read here during composition because the Toast calls in the callbacks run outside
            // composition, where LocalContext cannot be read.
            val ctx = LocalContext.current
            // The dialog flags are local to this card, so each card opens its own menu
            // independently. They survive recomposition through remember.
            var showMenu    by remember { mutableStateOf(false) }
            var showEdit    by remember { mutableStateOf(false) }
            var showDelete  by remember { mutableStateOf(false) }
            var showReport  by remember { mutableStateOf(false) }
            // Keyed on the clip id and its server visibility, so a recycled card or a refreshed
            // clip resets the local value instead of keeping a stale toggle.
            var isPublic    by remember(clip.id, clip.isPublic()) { mutableStateOf(clip.isPublic()) }

            // The ripple is turned off, and the interaction source is remembered so it is not
            // recreated on every recomposition.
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

            // The confirm slot is left empty because the actions sit in the text column. Each
            // action clears showMenu before raising its own flag, so the menu and the follow-up
            // dialog never show together.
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

            // onSave updates the local visibility straight away, so the card reflects the change
            // before the clip data is reloaded.
            if (showEdit) {
                ClipEditSheet(
                    clip      = clip,
                    model     = model,
                    onDismiss = { showEdit = false },
                    onSave    = { nowPublic ->
                        isPublic = nowPublic
                        android.widget.Toast.makeText(ctx, ctx.getString(R.string.clipsfeed_toast_saved), android.widget.Toast.LENGTH_SHORT).show()
                    }
                )
            }

            // The dialog closes as soon as delete is tapped and does not wait for the callback.
            // The result only arrives later as a toast. With a null id, nothing is sent and the
            // dialog just closes.
            if (showDelete) {
                AlertDialog(
                    onDismissRequest = { showDelete = false },
                    title = { Text(stringResource(R.string.clipsfeed_edit_delete_confirm_title2)) },
                    text = { Text(stringResource(R.string.clipsfeed_edit_delete_confirm_text)) },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                val id = clip.id
                                if (id != null) model.deleteClip(id) { success ->
                                    android.widget.Toast.makeText(
                                        ctx, if (success) "Clip gelöscht" else "Fehler",
                                        android.widget.Toast.LENGTH_SHORT).show()
                                }
                                showDelete = false
                            },
                            colors = ButtonDefaults.textButtonColors(contentColor = Color.Red)
                        ) { Text(stringResource(R.string.clipsfeed_delete)) }
                    },
                    dismissButton = { TextButton({ showDelete = false }) { Text(stringResource(R.string.clipsfeed_cancel)) } }
                )
            }

            // The report is tagged with the media kind "clip". The dialog closes right after the
            // call, whatever the outcome.
            if (showReport) {
                AlertDialog(
                    onDismissRequest = { showReport = false },
                    title = { Text(stringResource(R.string.clipsfeed_edit_report_confirm_title2)) },
                    text = { Text(stringResource(R.string.clipsfeed_edit_report_confirm_text)) },
                    confirmButton = {
                        TextButton(onClick = {
                            model.reportMediaToAdmin(ctx, "clip", clip.id)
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
