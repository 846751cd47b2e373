/*
 * Maps any item to a null key, so no item gets an explicit key.
 */
package de.quaririx.app.ui.screens.premium

internal object DefaultItemKey : Function1<Any?, Nothing?> {
  override fun invoke(p1: Any?): Nothing? = null
}
