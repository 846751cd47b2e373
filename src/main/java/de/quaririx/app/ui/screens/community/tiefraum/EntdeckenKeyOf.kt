/*
 * Turns a per-community key function into an index-based one by reading the community from the
 * held list.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import de.quaririx.app.data.model.Community

internal class EntdeckenKeyOf(
    private val key: (Community) -> Any,
    private val items: List<Community>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
