/*
 * Turns a per-topic content-type function into an index-based lookup over items.
 */
package de.quaririx.app.ui.screens.trending

internal class TrendingTopicsChipsContentType(
  private val contentType: (TrendingTopic) -> Any?,
  private val items: List<TrendingTopic>,
) : (Int) -> Any? {
  /**
   * The index must lie within items, or the list lookup throws.
   */
  override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
