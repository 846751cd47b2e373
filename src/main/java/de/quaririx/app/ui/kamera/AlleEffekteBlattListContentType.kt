/*
 * Maps a list index to the content type of the name stored there.
 */
package de.quaririx.app.ui.kamera

internal class AlleEffekteBlattListContentType(private val contentType: (String) -> Any?, private val items: List<String>) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
