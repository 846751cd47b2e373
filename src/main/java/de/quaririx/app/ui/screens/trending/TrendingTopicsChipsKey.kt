/*
 * Turns a per-topic key function into an index-based key lookup over items.
 */
package de.quaririx.app.ui.screens.trending

internal class TrendingTopicsChipsKey(
  private val key: (TrendingTopic) -> Any,
  private val items: List<TrendingTopic>,
) : (Int) -> Any {
  /**
   * The key comes from the topic, not its position, so it stays with that topic if items are
   * reordered.
   */
  override fun invoke(index: Int): Any = key.invoke(items[index])
}
