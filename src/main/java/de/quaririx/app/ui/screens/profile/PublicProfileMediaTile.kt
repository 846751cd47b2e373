/*
 * Chooses one preview URL, looks up the clip's repost info once per clip and uses it both for the
 * tile's tap target and for the badge. Children are stacked in call order inside one square box:
 * the image or text placeholder, then a darkening gradient, then the kind and counter row, then
 * the repost badge, with KiZeichenClip raised above all of them by its zIndex.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.editor.entfernen.KiZeichenClip
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.wbNeonBlue

// Draws a single media tile on a public profile: the preview image or a
// status placeholder, a repost badge when the clip is a repost, and a bottom
// strip with the clip's kind and its counter.

@Composable
internal fun PublicProfileMediaTile(
  clip: Clip,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
  onOpenPath: (String) -> Unit = {},
) {
  // bestPreviewImageUrl is never blank (a blank URL comes back as null), so without a preview the
  // static image is used.
  val preview = clip.bestPreviewImageUrl ?: clip.bestStaticImageUrl
  // Keyed on clip, so repostInfo is read again only when a different clip value is passed in, not
  // on every recomposition.
  val repost = remember(clip) { clip.repostInfo }
  // repostId wins over the original's openPath; for example repostId 42 gives "/s/post/42". The
  // value is null when the clip is not a repost or neither source is present.
  val repostPath = repost?.repostId?.let { "/s/post/${it.toInt()}" } ?: repost?.original?.openPath
  // The tap goes to onOpenPath whenever a repost path exists and to onClick only otherwise. clip
  // comes before background so the surface colour is cut to the rounded corners.
  androidx.compose.foundation.layout.Box(
    modifier = modifier
      .aspectRatio(1f)
      .clip(RoundedCornerShape(4.dp))
      .background(bwSurface)
      .clickable { if (repostPath != null) onOpenPath(repostPath) else onClick() },
    contentAlignment = Alignment.TopStart,
  ) {
    // It is emitted first, but zIndex 30 draws it above the image, gradient and counter row that
    // follow.
    KiZeichenClip(
      clip = clip,
      modifier = Modifier
        .align(Alignment.TopStart)
        .padding(4.dp)
        .zIndex(30f),
    )
    // preview can still be null when both URLs are missing. The blank check also catches a blank
    // static URL, which the fallback above does not filter.
    if (!preview.isNullOrBlank()) {
      AsyncImage(
        model = preview,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
      )
    } else {
      Column(
        modifier = Modifier
          .fillMaxSize()
          .padding(8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Icon(
          imageVector = Icons.Default.ChatBubble,
          contentDescription = null,
          modifier = Modifier.size(20.dp),
          tint = wbNeonBlue,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // Falls back from title to description (null counts as blank) to the localized status
        // label; a blank title with a null description shows the label.
        Text(
          text = clip.title.ifBlank { clip.description.orEmpty().ifBlank { AppTexte.s(R.string.pubprofile_status) } },
          color = bwText,
          fontSize = 11.sp,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Center,
          maxLines = 4,
          overflow = TextOverflow.Ellipsis,
        )
      }
    }
    // Dezenter Verlauf + Zaehler (Bild/Video/Status)
    Box(
      modifier = Modifier
        .matchParentSize()
        .background(
          Brush.verticalGradient(
            listOf(Color.Transparent, Color.Black.copy(alpha = 0.72f)),
          ),
        ),
    )
    // Placed after the gradient so the white icon and text sit on its dark lower end.
    Row(
      modifier = Modifier
        .align(Alignment.BottomStart)
        .padding(5.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(3.dp),
    ) {
      Icon(
        imageVector = when {
          // Status is tested before image, so a clip with both flags shows the chat bubble.
          // Anything that is neither gets the play arrow.
          clip.isStatusOnly -> Icons.Default.ChatBubble
          clip.isImageOnly -> Icons.Default.Image
          else -> Icons.Default.PlayArrow
        },
        contentDescription = null,
        modifier = Modifier.size(12.dp),
        tint = Color.White,
      )
      Text(
        text = when {
          clip.isStatusOnly -> stringResource(R.string.pubprofile_status)
          // Image tiles count likes, and all other non-status tiles count views. Status tiles show
          // a label instead of a number.
          clip.isImageOnly -> formatStatNum(clip.likes)
          else -> formatStatNum(clip.views)
        },
        color = Color.White,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold,
      )
    }
    // The badge is added last and sits in the top-end corner, opposite the top-start slot used by
    // KiZeichenClip.
    if (repost != null) {
      RepostTileBadge(
        modifier = Modifier
          .align(Alignment.TopEnd)
          .padding(4.dp),
      )
    }
  }
}
