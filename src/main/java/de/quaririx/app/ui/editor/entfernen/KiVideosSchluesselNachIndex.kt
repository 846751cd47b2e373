package de.quaririx.app.ui.editor.entfernen

import de.quaririx.app.data.editor.VideoAuftrag

/**
 * Key-Provider der Lazy-Liste: bildet einen Index ueber [items] auf den [key] des Elements ab.
 */
internal class KiVideosSchluesselNachIndex(
    private val items: List<VideoAuftrag>,
    private val key: (VideoAuftrag) -> Any,
) : (Int) -> Any? {
    /**
     * An index outside items throws, and the keys have to be unique within the list.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
