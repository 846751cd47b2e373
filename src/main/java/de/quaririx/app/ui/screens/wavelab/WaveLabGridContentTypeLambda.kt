/*
 * Resolves a grid index to its item, then returns that item's content type.
 */
package de.quaririx.app.ui.screens.wavelab

class WaveLabGridContentTypeLambda<T>(private val contentType: (T) -> Any?, private val items: List<T>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType.invoke(this.items[index])
    }
}
