package de.quaririx.app.ui.kamera

import de.quaririx.app.editor.OrbitEffekt

/** Inhaltstyp einer Zelle, ermittelt aus dem Effekt an ihrer Position. */
internal class AlleEffekteBlattGridContentType(
    private val contentType: (OrbitEffekt) -> Any?,
    private val items: List<OrbitEffekt>,
) : (Int) -> Any? {
    /**
     * Same index rule as the span: items must match the grid's own list.
     */
    override fun invoke(i: Int) = contentType(items[i])
}
