package de.quaririx.app.ui.screens.community.posts

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import de.quaririx.app.data.model.CpPost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This implements (Offset) -> Unit so it can be passed straight to a tap callback.
 */
internal class CpTapHandler(
    private val actions: CpActions,
    private val post: CpPost,
    private val scope: CoroutineScope,
    private val heartAlpha: Animatable<Float, AnimationVector1D>,
    private val heartScale: Animatable<Float, AnimationVector1D>,
    private val kind: Int,
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        // Kind 0 goes to reelPageTap, which also gets the tap position. Every other value goes to
        // cpPostBurst, which ignores the position.
        when (kind) {
            0 -> reelPageTap(
                actions,
                post,
                scope,
                heartAlpha,
                heartScale,
                p1,
            )

            else -> cpPostBurst(actions, post, scope, heartAlpha, heartScale)
        }
    }
}

/**
 * Double tap on a reel: likes the post (never unlikes) and pops the heart. The tap position is
 * not used for the heart, which is drawn centred.
 */
internal fun reelPageTap(
    actions: CpActions,
    post: CpPost,
    scope: CoroutineScope,
    heartAlpha: Animatable<Float, AnimationVector1D>,
    heartScale: Animatable<Float, AnimationVector1D>,
    position: Offset,
) {
    actions.onLikeOnly(post.key)
    scope.launch { cpReelHeartAnimation(heartAlpha, heartScale) }
}

/** Double tap on a feed post: likes it (never unlikes) and pops the heart over the media. */
internal fun cpPostBurst(
    actions: CpActions,
    post: CpPost,
    scope: CoroutineScope,
    heartAlpha: Animatable<Float, AnimationVector1D>,
    heartScale: Animatable<Float, AnimationVector1D>,
) {
    actions.onLikeOnly(post.key)
    scope.launch { cpReelHeartAnimation(heartAlpha, heartScale) }
}
