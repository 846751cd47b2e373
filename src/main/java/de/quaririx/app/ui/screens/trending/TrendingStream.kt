/*
 * Holds display data for one trending stream; both image URLs may be null, and isLive defaults to
 * true.
 */
package de.quaririx.app.ui.screens.trending

import androidx.compose.ui.graphics.Color

internal data class TrendingStream(
  val id: Int,
  val streamerName: String,
  val title: String,
  val viewerCount: Int,
  val category: String,
  val categoryColor: Color,
  val thumbnailUrl: String? = null,
  val avatarUrl: String? = null,
  val isLive: Boolean = true,
)
