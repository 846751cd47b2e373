package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.editor.entfernen.KiZeichen
import de.quaririx.app.ui.theme.WbSurfaceDark

/** Eine Raster-Kachel für einen Beitrag. */
@Composable
fun CpGridTile(post: CpPost, onClick: () -> Unit) {
    // The whole tile carries this description, which is why the image and icons pass null and
    // screen readers announce the tile only once.
    val tap = stringResource(R.string.cposts_sheets_open_post_of, post.author.username)
    Box(
        Modifier
            .aspectRatio(1f)
            .padding(0.75.dp)
            .background(Color.Black)
            .clickable(onClick = onClick)
            .semantics { contentDescription = tap },
    ) {
        when {
            // Without a preview image, the caption on a gradient stands in for it, cut to four
            // lines so it fits the square tile.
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
        // Only one badge sits at the top end: a video shows the play icon even when there are
        // several media items.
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
    // Null means no result has arrived yet, which is different from a post with no likers (an
    // empty list).
    var users by remember { mutableStateOf<List<CpUser>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Keyed on postId, so the request runs once per post and starts again only when a different
    // post is shown.
    LaunchedEffect(post.postId) {
        runCatching { repo.likers(post.postId) }
            .onSuccess { users = it }
            .onFailure { error = it.friendly(); users = emptyList() }
    }
    LichtvorhangBlatt(
        onDismiss = onDismiss,
        containerColor = WbSurfaceDark,
    ) { CpLikersSheetContent(onProfile, onFollow, users, error) }
}
