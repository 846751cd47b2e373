/*
 * Maps a lazy-list index to the caller's key for the channel stored there.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import de.quaririx.app.data.model.OrbitKanal

/** Key des Items am Index. */
class OrbitKanalKeyAt(
    private val key: (OrbitKanal) -> Any,
    private val items: List<OrbitKanal>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
