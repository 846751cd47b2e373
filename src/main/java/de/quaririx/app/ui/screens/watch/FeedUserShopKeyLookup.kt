package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.UserShopItem

/**
 * Liefert für einen Positionsindex den Item-Key, indem [key] auf das Item an dieser Position
 * angewendet wird.
 */
class FeedUserShopKeyLookup(
    private val key: (UserShopItem) -> Any,
    private val items: List<UserShopItem>,
): (Int) -> Any {
    /**
     * The index must be within items. Keys must be unique because the lazy list rejects
     * duplicates.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
