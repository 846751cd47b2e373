/*
 * Passes the billing manager's product and purchase-state flows through to the premium screen
 * unchanged. It also keeps its own flow for the premium status reported by the server, which
 * starts as null. Purchases go straight to the billing manager. Once the screen has handled the
 * outcome, onPurchaseHandled refreshes the status and resets the purchase state.
 */
package de.quaririx.app.ui.screens.premium

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.ProductDetails

import dagger.hilt.android.lifecycle.HiltViewModel

import de.quaririx.app.data.model.PremiumStatusResponse
import de.quaririx.app.domain.repository.WalletRepository
import de.quaririx.app.ui.screens.wallet.BillingManager
import de.quaririx.app.ui.screens.wallet.PurchaseState

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PremiumLiveViewModel @Inject constructor(
    private val walletRepository: WalletRepository,
    private val billingManager: BillingManager,
) : ViewModel() {
    val products: StateFlow<List<ProductDetails>> = billingManager.products
    val purchaseState: StateFlow<PurchaseState> = billingManager.purchaseState
    private val _premiumStatus = MutableStateFlow<PremiumStatusResponse?>(null)
    val premiumStatus: StateFlow<PremiumStatusResponse?> = _premiumStatus.asStateFlow()

    fun loadPremiumStatus() {
        // A failed fetch is ignored, so the flow keeps its last value, or null if no fetch has
        // succeeded yet.
        viewModelScope.launch { walletRepository.getPremiumStatus().onSuccess { _premiumStatus.value = it } }
    }
    fun onPurchaseHandled() {
        loadPremiumStatus()
        // The reload only launches a coroutine, so this reset runs before the new status arrives.
        billingManager.resetPurchaseState()
    }
    fun purchase(activity: Activity, productDetails: ProductDetails) = billingManager.purchase(activity, productDetails)
}
