package de.quaririx.app.ui.screens.community.posts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.theme.wbTextPrimary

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
            // Keys must be unique within the row, so two reels with the same key make the list
            // throw.
            items(
                count = reels.size,
                key = { i ->
                    val r = reels[i]
                    "r_" + r.key
                },
            ) { i ->
                val r = reels[i]
                // With no media, or no display source, this is empty, and the tile shows only the
                // dark box and the play icon.
                val src = r.media.firstOrNull()?.displaySrc.orEmpty()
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
                        if (src.isNotBlank()) {
                            QuariRixImage(
                                src = src, contentDescription = r.caption,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.size(78.dp),
                            )
                        }
                        // Declared after the image so the icon is drawn on top of it.
                        Icon(
                            Icons.Outlined.PlayArrow,
                            contentDescription = null,
                            tint = Color.White.copy(alpha = 0.9f),
                            modifier = Modifier.size(26.dp),
                        )
                    }
                    Spacer(Modifier.height(4.dp))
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
    // Failures are swallowed, and a missing clipboard service is a no-op, so copying can fail
    // without any notice to the caller.
    runCatching {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        cm?.setPrimaryClip(ClipData.newPlainText("QuariRix-Link", text))
    }
}

/** Optimistische Like-Rueckabwicklung; No-op, wenn sich der Like-Zustand bereits geaendert hat. */
private fun cpRueckLike(c: CpComment, war: Boolean): CpComment =
    if (c.liked != war) c else c.copy(
        liked = !war,
        likesCount = (c.likesCount + if (war) -1 else 1).coerceAtLeast(0),
    )

/** Share-Intent mit Caption und [CpPost.shareUrl]. */
fun cpShareIntent(context: Context, post: CpPost): Boolean = runCatching {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, dmShareTextForIntent(post))
    }
    context.startActivity(
        Intent.createChooser(
            send,
            AppTexte.s(R.string.cposts_sheets_share_post),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    )
    // Reaching this line means the chooser started; any exception while starting it turns into
    // false instead.
    true
}.getOrElse { false }

private fun dmShareTextForIntent(post: CpPost): String {
    // Captions longer than 120 characters after trimming are cut to 117 plus an ellipsis, so a
    // 150-character caption becomes 118 characters; captions of up to 120 stay unchanged.
    val caption = post.caption.trim().let { if (it.length > 120) it.take(117) + "\u2026" else it }
    // A blank caption leaves only the link, with no empty line in front of it.
    return if (caption.isBlank()) post.shareUrl else "$caption\n${post.shareUrl}"
}
