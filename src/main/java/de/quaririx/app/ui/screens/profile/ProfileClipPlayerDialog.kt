/*
 * Turns a clip into a fullscreen description and shows it in a black dialog that fills the window.
 * fuerVollbild picks the mode: an image-only clip gets its image list, and any other clip gets a
 * portrait and a normal playback URL from clipPlaybackUrl. The dialog pages through the images
 * with a HorizontalPager. Otherwise it plays one URL in an ExoPlayer inside a PlayerView, with a
 * spinner until the player listener sets the picture flag. A close button lies on top in every
 * mode.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.screens.watch.clipPlaybackUrl

/**
 * What the fullscreen player of a profile clip needs: the preferred video URL (portrait transcode
 * where there is one), the normal URL to fall back to, and the images of an image post.
 */
internal class ProfileVollbild(
    val videoUrl: String,
    val normalUrl: String,
    val bilder: List<String>,
)

/** Builds the fullscreen description of [clip]; image posts carry their images, videos their URLs. */
internal fun fuerVollbild(clip: Clip): ProfileVollbild {
    /**
     * Carousel images come first, and the single best static image is the fallback. An image-only
     * clip with neither gets an empty list, so the dialog treats it like a video.
     */
    val bilder = if (clip.isImageOnly) {
        clip.carouselImageUrls.ifEmpty { listOfNotNull(clip.bestStaticImageUrl) }
    } else {
        // Video clips carry no images, so the dialog takes the player branch whenever one of their
        // URLs is non-blank.
        emptyList()
    }
    return ProfileVollbild(
        videoUrl = clipPlaybackUrl(clip, istHochkant = true),
        normalUrl = clipPlaybackUrl(clip, istHochkant = false),
        bilder = bilder,
    )
}

/**
 * Fullscreen dialog that plays a profile clip, or pages through the images of an image post.
 * A failing portrait transcode falls back to the normal URL once.
 */
@Composable
internal fun ProfileClipPlayerDialog(vollbild: ProfileVollbild, onDismiss: () -> Unit) {
    // usePlatformDefaultWidth = false lets the dialog use the whole window instead of the
    // platform's narrower default width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            if (vollbild.bilder.isNotEmpty()) {
                // pageCount is a lambda, so the pager reads the image count whenever it needs it.
                val pagerState = rememberPagerState(pageCount = { vollbild.bilder.size })
                // Keyed on vollbild, so the page renderer is built again only when a different
                // item is opened.
                val seite = remember(vollbild) { ProfileClipImagePage(vollbild.bilder) }
                // Each page calls the renderer with the pager's page scope and the page index.
                HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                    seite(this, page)
                }
            } else if (vollbild.videoUrl.isNotBlank() || vollbild.normalUrl.isNotBlank()) {
                val context = LocalContext.current
                // Both flags are keyed on vollbild, so opening another item brings back the
                // spinner and resets the portrait fallback.
                val bildDa = remember(vollbild) { mutableStateOf(false) }
                val hochformatFehler = remember(vollbild) { mutableStateOf(false) }
                // After a portrait error the normal URL is played instead.
                val url = if (hochformatFehler.value || vollbild.videoUrl.isBlank()) vollbild.normalUrl else vollbild.videoUrl
                // Keyed on url. When the listener sets hochformatFehler, url switches from
                // videoUrl to normalUrl and a new player is built for it. The flag then stays set,
                // so a later error on normalUrl does not switch again. Example: videoUrl "p"
                // fails, normalUrl "n" is then played, and a failure of "n" stays on "n".
                val player = remember(url) {
                    ExoPlayer.Builder(context).build().apply {
                        setMediaItem(MediaItem.fromUri(url))
                        prepare()
                        playWhenReady = true
                    }
                }
                // Keyed on player, so each rebuilt player gets a fresh listener that knows its own
                // url. The returned ProfileClipPlayerDisposable holds both the player and the
                // listener, and its dispose runs when the player changes or the dialog leaves
                // composition.
                DisposableEffect(player) {
                    val listener = ProfileClipPlayerListener(bildDa, url, vollbild.normalUrl, hochformatFehler)
                    player.addListener(listener)
                    ProfileClipPlayerDisposable(player, listener)
                }
                // factory runs only once for the view, so update assigns the player again after
                // the url fallback builds a new one.
                AndroidView(
                    factory = { ctx -> PlayerView(ctx).apply { this.player = player } },
                    update = { it.player = player },
                    modifier = Modifier.fillMaxSize(),
                )
                // bildDa stays false until the listener sets it, so the spinner lies over the
                // player view until then.
                if (!bildDa.value) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color.White)
                }
            }
            // Declared after the content so it draws above the pager or the player.
            // statusBarsPadding keeps it below the status bar.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(8.dp),
            ) {
                Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
            }
        }
    }
}
