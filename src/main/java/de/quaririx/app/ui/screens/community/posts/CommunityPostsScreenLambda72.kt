/*
 * Picks one of two graphics layer bodies by classId, and any id other than 0 selects the second.
 * Each body gets the same shakeX and shakeY Animatables captured at construction, together with
 * the GraphicsLayerScope it receives, and its result is returned unchanged.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

// Shared graphics layer lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda72(
    val `$shakeX`: Animatable<Float, AnimationVector1D>,
    val `$shakeY`: Animatable<Float, AnimationVector1D>,
    val classId: Int,
) : Function1<GraphicsLayerScope, Any?> {
  override fun invoke(p1: GraphicsLayerScope): Any? {
    return when (classId) {
      0 -> CommunityPostsScreenKt.`$r8$lambda$2G_j_XCKV_nGuNBhfFjm4DnOvhQ`(`$shakeX`,
          `$shakeY`, p1)
      else -> CommunityPostsScreenKt.`$r8$lambda$Py136sXcxSgRhtzrJsDZ0kRzxik`(`$shakeX`,
          `$shakeY`, p1)
    }
  }
}
