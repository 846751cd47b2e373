/*
 * Looks up the community at an index and returns the non-null content type computed for it.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import de.quaririx.app.data.model.Community

private class MeineContentTypeOf(
    private val contentType: (Community) -> Any,
    private val items: List<Community>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType.invoke(items[index])
}
