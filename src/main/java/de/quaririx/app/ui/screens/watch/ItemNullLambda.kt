/*
 * Function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.watch

object ItemNullLambda : Function1<Any?, Void?> {
  override fun invoke(p1: Any?): Void? = null
}
