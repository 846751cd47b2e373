/*
 * States of one purchase flow, where Success carries the credit count and both Success and Error
 * carry a message that is shown to the user.
 */
package de.quaririx.app.ui.screens.wallet

sealed interface PurchaseState {
    data object Idle       : PurchaseState
    data object Loading    : PurchaseState
    /** Zahlung abgeschlossen, der Server prüft den Kauf noch. */
    data object Verifying  : PurchaseState
    data class Success(val credits: Long, val message: String) : PurchaseState
    data class Error(val message: String): PurchaseState
    data object Cancelled                  : PurchaseState
}
