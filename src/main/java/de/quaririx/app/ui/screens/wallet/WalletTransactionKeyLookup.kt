/*
 * Maps a list index to the key of the transaction at that index.
 */
package de.quaririx.app.ui.screens.wallet

private class WalletTransactionKeyLookup(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
