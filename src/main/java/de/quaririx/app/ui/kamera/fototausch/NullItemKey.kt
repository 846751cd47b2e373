/*
 * Key function that returns null for every item it is given.
 */
package de.quaririx.app.ui.kamera.fototausch

private object NullItemKey : (Any?) -> Nothing? {
  override operator fun invoke(it: Any?) = null
}
