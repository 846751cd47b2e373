/*
 * Maps a lazy-list index to the content type the caller computes for that channel, which may be
 * null.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import de.quaririx.app.data.model.OrbitKanal

/** Inhaltstyp des Items am Index. */
class OrbitKanalTypeAt(
    private val contentType: (OrbitKanal) -> Any?,
    private val items: List<OrbitKanal>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
