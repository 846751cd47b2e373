/*
 * Hands one captured Animatable to either a graphics-layer block or a draw block, so both read the
 * same animation value. A classId of 0 selects the layer and any other value selects the draw.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope

// Shared lambda class; classId selects which lambda body runs.
class WatchScreenLambda25(
  private val animatable: Animatable<*, *>,
  private val classId: Int,
) : Function1<Any?, Any?> {
  public override fun invoke(p1: Any?): Any? {
    return when (classId) {
      0 -> watchAnimatedGraphicsLayer(animatable, p1 as GraphicsLayerScope)
      else -> watchAnimatedDraw(animatable, p1 as DrawScope)
    }
  }
}
