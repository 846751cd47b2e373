/*
 * Turns a per-item key function into an index-based one, taking each key from items[i].
 */
package de.quaririx.app.ui.screens.wallet

import de.quaririx.app.data.model.ShopItem

class GiftsTabKeyLambda(private val key: (ShopItem) -> Any, private val items: List<ShopItem>): Function1<Int, Any> {
    override fun invoke(i: Int): Any = key(items[i])
}
