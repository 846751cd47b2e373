/*
 * Maps any item to null, so no item gets its own content type.
 */
package de.quaririx.app.ui.screens.premium

internal object DefaultContentType : Function1<Any?, Nothing?> {
  override fun invoke(p1: Any?): Nothing? = null
}
