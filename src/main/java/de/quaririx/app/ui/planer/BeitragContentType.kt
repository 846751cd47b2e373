/*
 * Maps a list index to the content type computed for the Beitrag at that position.
 */
package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.Beitrag

internal class BeitragContentType(
    private val contentType: (Beitrag) -> Any?,
    private val items: List<Beitrag>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
