package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ClipSocialActionResponse
import de.quaririx.app.data.model.postIdFromFeedId
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.share.TeilenBus
import de.quaririx.app.ui.share.TeilenZiel
import de.quaririx.app.ui.share.QuariRixShareLinks
import de.quaririx.app.ui.theme.WBFein

/**
 * Doppeltipp: zaehlt einen Treffer fuer das Feedback und liked wie der Herz-Knopf — aber **nur wenn
 * das Reel noch nicht geliked ist** (wiederholtes Doppeltippen unliked nicht).
 */
private fun likeByDoubleTap(
    clip: Clip,
    model: ClipsFeedViewModel?,
    tapCount: MutableIntState,
    liked: MutableState<Boolean>,
    likeCount: MutableIntState,
) {
    // Clips without an id count no tap.
    if (clip.id.isBlank()) return
    // The tap counts even when the reel is already liked, or when no model is present.
    tapCount.intValue = tapCount.intValue + 1
    // Only likes, never unlikes. Without a model nothing is set.
    if (!liked.value && model != null) {
        val previousCount = likeCount.intValue
        // Optimistisch setzen, die Server-Antwort korrigiert danach
        liked.value = true
        likeCount.intValue = previousCount + 1
        // true is passed explicitly, so the request always asks for a like.
        model.likeClip(clip.id, true) { response: ClipSocialActionResponse? ->
            if (response != null) {
                liked.value = response.liked
                likeCount.intValue = if (response.likes >= 0) {
                    response.likes
                } else {
                    // Fallback for a negative likes value: the old count plus one if the server
                    // reports liked. Example: 4 likes and liked=true gives 5.
                    val count = (if (response.liked) 1 else 0) + previousCount
                    if (count >= 0) count else 0
                }
            } else {
                // With no response, the optimistic like is fully undone.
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
    // Branch order sets the priority. A post link wins over the clip link, then media URLs, then
    // profile or app page.
    val link: String? = when {
        postId != null -> QuariRixShareLinks.post(postId)
        clip.id.isNotBlank() -> QuariRixShareLinks.clip(clip.id)
        !clip.bestVideoPreviewUrl.isNullOrBlank() -> clip.bestVideoPreviewUrl
        !clip.bestStaticImageUrl.isNullOrBlank() -> clip.bestStaticImageUrl
        username != null -> "https://lumora.example/user.html?username=$username"
        else -> "https://lumora.example/app.html"
    }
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

private fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** Folgen umschalten: optimistisch, die Antwort setzt den endgueltigen Stand (null -> alter Stand). */
private fun toggleFollow(userName: String, model: ClipsFeedViewModel?, following: MutableState<Boolean>) {
    if (userName.isBlank()) return
    val wasFollowing = following.value
    following.value = !wasFollowing
    // The old state goes to the model. With a null result, the display returns to that state.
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
    val wasLiked = liked.value
    val previousCount = likeCount.intValue
    liked.value = !liked.value
    // liked has already been flipped here, so -1 applies when it is now unliked.
    val newCount = likeCount.intValue + (if (!liked.value) -1 else 1)
    // Keeps the shown count from dropping below zero.
    likeCount.intValue = if (newCount < 0) 0 else newCount
    model?.likeClip(clip.id) { response: ClipSocialActionResponse? ->
        if (response != null) {
            liked.value = response.liked
            likeCount.intValue = if (response.likes >= 0) {
                response.likes
            } else {
                // Negative likes mean no server count, so the count is rebuilt from the old count
                // and whether the state really changed. Example: 3 likes, not liked, answer
                // liked=true gives 4. If the answer equals the old state, it stays 3.
                val count = previousCount + (if (response.liked == wasLiked) 0 else if (response.liked) 1 else -1)
                if (count < 0) 0 else count
            }
        } else {
            liked.value = wasLiked
            likeCount.intValue = previousCount
        }
    }
}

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
            imageUrl = null,
            size = WBFein.avatarSelf,
            fallbackInitial = avatarSeed.firstOrNull()?.uppercaseChar() ?: 'D',
            clickable = false,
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
