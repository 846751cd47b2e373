/*
 * Turns a grid index into its content type by applying contentType to items[index].
 */
package de.quaririx.app.ui.screens.wallet

private class MiniShopItemsContentTypeLambda(
    private val contentType: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
