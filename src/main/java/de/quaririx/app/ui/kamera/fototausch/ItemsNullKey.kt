/*
 * Key function that returns null for every argument and ignores its input.
 */
package de.quaririx.app.ui.kamera.fototausch

private final class ItemsNullKey : (Any?) -> Any? {

    override fun invoke(p1: Any?) : Nothing? = null
}
