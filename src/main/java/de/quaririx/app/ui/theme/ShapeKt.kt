package de.quaririx.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/**
 * Form-Sprache: weiche, großzügig gerundete Ecken.
 */

/**
 * Material 3 shape slots in order extraSmall, small, medium, large, extraLarge get 16, 16, 18,
 * 22 and 26 dp, so the radius never shrinks as components grow.
 */
val WaveBluShapes = Shapes(RoundedCornerShape(16.dp), RoundedCornerShape(16.dp), RoundedCornerShape(18.dp), RoundedCornerShape(22.dp), RoundedCornerShape(26.dp))
