/*
 * Returns null for any argument, and the argument is never read.
 */
package de.quaririx.app.ui.screens.wallet

private object WalletTransactionsDefaultKey : (Any?) -> Any? {
    override fun invoke(_index: Any?): Any? = null
}
