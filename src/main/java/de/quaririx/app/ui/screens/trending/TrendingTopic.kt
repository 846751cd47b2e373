/*
 * Holds a trending tag with its post count and display color.
 */
package de.quaririx.app.ui.screens.trending

import androidx.compose.ui.graphics.Color

internal data class TrendingTopic(
  val tag: String,
  val postCount: Int,
  val color: Color,
)
