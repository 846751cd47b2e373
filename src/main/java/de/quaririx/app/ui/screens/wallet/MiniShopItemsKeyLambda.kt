/*
 * Turns a grid index into its item key by applying key to items[index].
 */
package de.quaririx.app.ui.screens.wallet

private class MiniShopItemsKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(it: Int): Any = key(items[it])
}
