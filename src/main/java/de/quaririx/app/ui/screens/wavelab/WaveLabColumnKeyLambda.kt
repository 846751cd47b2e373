/*
 * Maps a list index to its item's key through the given key function.
 */
package de.quaririx.app.ui.screens.wavelab

class WaveLabColumnKeyLambda<T>(private val key: (T) -> Any, private val items: List<T>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(this.items[index])
    }
}
