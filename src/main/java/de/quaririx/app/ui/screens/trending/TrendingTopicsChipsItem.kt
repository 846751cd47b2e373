/*
 * Renders the topic at a given index of items as a TopicChip, serving as lazy list item content.
 */
package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TrendingTopicsChipsItem(
  private val items: List<TrendingTopic>,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val topic =
        items[index]
    TopicChip(topic = topic)
}
}
