/*
 * Maps a list index to the key of the name at that index.
 */
package de.quaririx.app.ui.kamera

internal class AlleEffekteBlattListKey(private val key: (String) -> Any?, private val items: List<String>) : (Int) -> Any? {
    override fun invoke(i: Int) = key(items[i])
}
