/*
 * Function object that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.stream

object StreamAudienceSheetItemsDefault : Function1<Any?, Nothing?> {
  public override operator fun invoke(it: Any?): Nothing? = null
}
