/*
 * Hands a community post to TeilenBus.zeigen as a TeilenZiel of type "post". After that call, it
 * sets shareFor back to null.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.dmShareText
import de.quaririx.app.ui.share.TeilenBus
import de.quaririx.app.ui.share.TeilenZiel

internal suspend fun shareCommunityPost(
    post: CpPost,
    viewModel: CommunityPostsViewModel,
    shareFor: MutableState<CpPost?>,
) {
    // The callback passes each channel on to recordShare unchanged, except that "whatsapp" is
    // recorded as "external".
    TeilenBus.zeigen(
        TeilenZiel(
            typ = "post",
            id = post.postId.toString(),
            titel = post.dmShareText().substringBefore('\n'),
            vorschauUrl = post.firstImageUrl,
            externeUrl = post.shareUrl,
            anSignalSenden = { kanal ->
                viewModel.recordShare(post, if (kanal == "whatsapp") "external" else kanal)
            },
        ),
    )
    shareFor.value = null
}
