/*
 * Turns an item-based key function into an index-based one by reading items[index].
 */
package de.quaririx.app.ui.screens.premium

internal class FeatureKeyWrapper(
  private val key: Function1<Any?, Any>,
  private val items: List<Any?>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
