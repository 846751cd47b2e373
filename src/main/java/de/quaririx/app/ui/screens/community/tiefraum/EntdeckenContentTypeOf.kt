/*
 * Maps a list index to whatever the supplied function returns for the community at that index.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import de.quaririx.app.data.model.Community

private class EntdeckenContentTypeOf(
    private val contentType: (Community) -> Any?,
    private val items: List<Community>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
