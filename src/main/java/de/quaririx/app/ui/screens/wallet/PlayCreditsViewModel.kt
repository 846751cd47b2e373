/*
 * Exposes the BillingManager's products and purchase state to the wallet screen, and starts a
 * purchase unless one is being verified. After a purchase, nachlaufen waits for the state to leave
 * Loading and Verifying, shows the Success or Error message as a toast, resets the state and then
 * calls the callback. The waiting job is kept in the companion, so a call from any instance
 * cancels the previous one.
 */
package de.quaririx.app.ui.screens.wallet

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class PlayCreditsViewModel @Inject constructor(
    private val billingManager: BillingManager
) : ViewModel() {

    val products: StateFlow<List<ProductDetails>> = billingManager.products
    val purchaseState: StateFlow<PurchaseState> = billingManager.purchaseState

    fun kaufen(activity: Activity, product: ProductDetails) {
        // Only Verifying blocks here; a purchase still in Loading does not stop a second one from
        // starting.
        if (laeuft()) return
        billingManager.purchase(activity, product)
    }

    /** Der Server verifiziert gerade einen Kauf – solange startet kein zweiter Kauf. */
    fun laeuft(): Boolean = purchaseState.value is PurchaseState.Verifying

    /** Wartet auf das Kauf-Ergebnis: Toast + zurücksetzen, danach [onFertig]. */
    fun nachlaufen(appContext: Context, onFertig: () -> Unit) {
        nachlauf?.cancel()
        nachlauf = viewModelScope.launch {
            // Because a StateFlow has a current value, first returns at once if that value already
            // matches, so an Idle or Cancelled state ends the wait without a toast.
            when (val s = purchaseState.first {
                it !is PurchaseState.Loading && it !is PurchaseState.Verifying
            }) {
                is PurchaseState.Success ->
                    Toast.makeText(appContext, s.message, Toast.LENGTH_LONG).show()
                is PurchaseState.Error ->
                    Toast.makeText(appContext, s.message, Toast.LENGTH_LONG).show()
                else -> Unit
            }
            zuruecksetzen()
            onFertig()
        }
    }

    /** Bricht den laufenden Ergebnis-Lauf ab. */
    fun nachlaufAbgeben() { nachlauf?.cancel(); nachlauf = null }

    fun zuruecksetzen() = billingManager.resetPurchaseState()

    // Der laufende Ergebnis-Nachhörer – im Companion, also über alle
    // ViewModel-Instanzen hinweg geteilt.
    private companion object { var nachlauf: Job? = null }
}
