/*
 * Maps a list index to the non-null key computed for the Beitrag at that position.
 */
package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.Beitrag

internal class BeitragKey(
    private val key: (Beitrag) -> Any,
    private val items: List<Beitrag>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
