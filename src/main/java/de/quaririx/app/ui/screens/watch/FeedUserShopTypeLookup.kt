package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.UserShopItem

/**
 * Liefert für einen Positionsindex den `contentType` des zugehörigen [UserShopItem].
 */
class FeedUserShopTypeLookup(
    private val contentType: (UserShopItem) -> Any?,
    private val items: List<UserShopItem>,
): (Int) -> Any? {
    /**
     * Items that map to equal types can reuse each other's composition slots.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
