/*
 * Installs tap handling on a post: a double tap goes to a CpTapHandler with kind 1, which likes
 * the post and plays the heart animation in the given scope, while a single tap toggles mute only
 * for posts with video.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import de.quaririx.app.data.model.CpPost
import kotlinx.coroutines.CoroutineScope

internal suspend fun PointerInputScope.cpPostTapGestures(
    actions: CpActions,
    post: CpPost,
    scope: CoroutineScope,
    heartAlpha: Animatable<Float, AnimationVector1D>,
    heartScale: Animatable<Float, AnimationVector1D>,
    onToggleMute: () -> Unit,
) {
    detectTapGestures(
        onDoubleTap = CpTapHandler(
            actions, post, scope, heartAlpha, heartScale, 1
        ),
        onTap = { if (post.hasVideo) onToggleMute() },
    )
}
