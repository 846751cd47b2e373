package de.quaririx.app.ui.screens.premium

internal class PlanKeyWrapper(
  private val key: Function1<Any?, Any>,
  private val items: List<Any?>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
