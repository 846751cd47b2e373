package de.quaririx.app.ui.screens.wallet

import de.quaririx.app.data.model.ShopItem

/**
 * Turns a per-item content-type function into an index-based one by applying it to items[i].
 */
class GiftsTabContentTypeLambda(private val contentType: (ShopItem) -> Any?, private val items: List<ShopItem>): Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = contentType.invoke(items[i])
}
