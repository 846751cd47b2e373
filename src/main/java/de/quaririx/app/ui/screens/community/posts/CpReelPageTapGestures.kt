/*
 * Maps taps on a reel page to actions: a double tap likes the post and launches the heart
 * animation, and a single tap toggles mute.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import de.quaririx.app.data.model.CpPost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PointerInputScope.detectCpReelTaps(
    actions: CpActions,
    post: CpPost,
    scope: CoroutineScope,
    heartAlpha: Animatable<Float, AnimationVector1D>,
    heartScale: Animatable<Float, AnimationVector1D>,
    onToggleMute: () -> Unit,
) {
    // With onDoubleTap set, a single tap reaches onTap only after the double-tap timeout expires.
    detectTapGestures(
        onDoubleTap = {
            actions.onLikeOnly(post.key)
            scope.launch { cpReelHeartAnimation(heartAlpha, heartScale) }
        },
        onTap = { onToggleMute() },
    )
}
