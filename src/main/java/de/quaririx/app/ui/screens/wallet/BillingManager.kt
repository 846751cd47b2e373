/*
 * Connects a Play billing client when constructed and publishes the credit and subscription
 * product details in products once both detail queries have returned. purchase launches the store
 * flow, and the listener passes the resulting purchases to handlePurchase. handlePurchase sends
 * each PURCHASED purchase to the server via walletRepository and then consumes or acknowledges it.
 * restorePurchases feeds purchases that are not yet acknowledged into the same path, but without
 * touching purchaseState, which tracks only flows the user started. inPruefung is shared by both
 * paths and keeps one token from being verified twice at the same time.
 */
package de.quaririx.app.ui.screens.wallet

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.GooglePlayProducts
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.WalletRepository
import de.quaririx.app.i18n.AppTexte
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Google Play Billing: lädt die Credit- und Abo-Produkte, startet den Kaufablauf und lässt jeden
 * Kauf vom Server prüfen (`api/billing/google/verify`), bevor er als erfolgreich gilt.
 *
 * Ohne Antwort des Stores bleibt alles unbezahlt: solange der Client nicht verbunden ist, gibt es
 * keine Produkte, und ein Kauf ohne Purchase-Token des Stores wird nie gutgeschrieben.
 */
@Singleton
class BillingManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val walletRepository: WalletRepository,
    private val tokenStore: TokenStore,
    private val api: StreamApiService,
) {
    /**
     * handlePurchase launches its verification here, so state writes start on the main thread, and
     * SupervisorJob keeps one failed verification from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Stays empty until a connection succeeds and both product queries have called back, then is
     * replaced as a whole list.
     */
    private val _products = MutableStateFlow<List<ProductDetails>>(emptyList())
    val products: StateFlow<List<ProductDetails>> = _products.asStateFlow()

    /**
     * Starts Idle; purchase, the listener and user-started verifications move it, and
     * resetPurchaseState returns it to Idle.
     */
    private val _purchaseState = MutableStateFlow<PurchaseState>(PurchaseState.Idle)
    val purchaseState: StateFlow<PurchaseState> = _purchaseState.asStateFlow()

    // Purchase tokens already sent to the server in this process, so an update and a restore of
    // the same purchase are not verified twice at once.
    private val inPruefung = mutableSetOf<String>()

    /**
     * Every purchase delivered here is treated as user-started, and a null list counts as empty.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK ->
                purchases.orEmpty().forEach { handlePurchase(it, fromUser = true) }
            BillingClient.BillingResponseCode.USER_CANCELED ->
                _purchaseState.value = PurchaseState.Cancelled
            else ->
                _purchaseState.value = PurchaseState.Error(
                    result.debugMessage.takeIf { it.isNotBlank() } ?: AppTexte.s(R.string.billingmgr_launch_failed)
                )
        }
    }

    /**
     * Pending one-time purchases are enabled, so a purchase can arrive as PENDING; handlePurchase
     * skips it until the store reports it as PURCHASED.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Connecting at construction starts loading products as soon as the singleton is created.
     */
    init {
        connect()
    }

    /** Verbindet den Client; nach dem Verbinden werden die Produkte geladen. */
    private fun connect(onReady: (() -> Unit)? = null) {
        // Already connected: onReady runs at once and products are not queried again.
        if (billingClient.isReady) {
            onReady?.invoke()
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // onReady runs right after queryProducts starts, not after it finishes. On a
                // failed setup, onReady is dropped, so a restore requested then does nothing.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProducts()
                    onReady?.invoke()
                }
            }

            // The next purchase or restore connects again.
            override fun onBillingServiceDisconnected() = Unit
        })
    }

    /**
     * Queries credits (INAPP) first and starts the subscription query from its callback,
     * collecting both into gefunden. A failed query adds nothing but does not stop the chain, so
     * if credits fail and subscriptions succeed, products holds only subscriptions.
     */
    private fun queryProducts() {
        val gefunden = mutableListOf<ProductDetails>()
        fun abfragen(ids: List<String>, typ: String, weiter: () -> Unit) {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(ids.map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(typ).build()
                })
                .build()
            billingClient.queryProductDetailsAsync(params) { result, details ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) gefunden += details
                weiter()
            }
        }
        abfragen(GooglePlayProducts.creditProductIds, BillingClient.ProductType.INAPP) {
            abfragen(GooglePlayProducts.subscriptionProductIds, BillingClient.ProductType.SUBS) {
                // toList publishes a copy rather than the accumulator.
                _products.value = gefunden.toList()
            }
        }
    }

    /** Startet den Play-Kaufablauf für [productDetails]. */
    fun purchase(activity: Activity, productDetails: ProductDetails) {
        // The purchase is not retried after reconnecting; connect gets no onReady, so the user has
        // to start it again.
        if (!billingClient.isReady) {
            _purchaseState.value = PurchaseState.Error(AppTexte.s(R.string.billingmgr_launch_failed))
            connect()
            return
        }
        _purchaseState.value = PurchaseState.Loading
        val produkt = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
        // Subscriptions need an offer token; the first offer is the base plan.
        productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken?.let { produkt.setOfferToken(it) }
        val flow = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(produkt.build()))
        // Without a username, the flow is launched without an account id.
        kontoKennung()?.let { flow.setObfuscatedAccountId(it) }
        val result = billingClient.launchBillingFlow(activity, flow.build())
        // This result covers only launching the flow; the outcome of the purchase arrives through
        // purchasesUpdatedListener.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            _purchaseState.value = PurchaseState.Error(
                result.debugMessage.takeIf { it.isNotBlank() } ?: AppTexte.s(R.string.billingmgr_launch_failed)
            )
        }
    }

    /** Holt bezahlte, noch nicht bestätigte Käufe nach (bei jedem Resume). */
    fun restorePurchases() {
        // The queries run only after a successful connection. fromUser is false, so a restore
        // never changes purchaseState.
        connect {
            for (typ in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(typ).build()
                ) { result, purchases ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        purchases.filter { !it.isAcknowledged }.forEach { handlePurchase(it, fromUser = false) }
                    }
                }
            }
        }
    }

    fun resetPurchaseState() {
        _purchaseState.value = PurchaseState.Idle
    }

    /**
     * Only a purchase the store reports as PURCHASED is sent to the server; the server's answer
     * decides. Pending purchases stay unpaid until the store completes them.
     */
    private fun handlePurchase(purchase: Purchase, fromUser: Boolean) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        val token = purchase.purchaseToken
        // Only the first product id is verified, and a purchase with no products is ignored.
        val productId = purchase.products.firstOrNull() ?: return
        // add returns false for a token that is already in the set. For example, when the listener
        // and a restore report the same purchase, only the first call verifies it.
        synchronized(inPruefung) { if (!inPruefung.add(token)) return }
        if (fromUser) _purchaseState.value = PurchaseState.Verifying
        scope.launch {
            walletRepository.verifyGooglePurchase(productId, token)
                .onSuccess { antwort ->
                    if (antwort.success) {
                        abschliessen(purchase, productId)
                        if (fromUser) {
                            _purchaseState.value = PurchaseState.Success(
                                antwort.credits,
                                antwort.message ?: AppTexte.s(R.string.billingmgr_success),
                            )
                        }
                    } else if (fromUser) {
                        _purchaseState.value = PurchaseState.Error(
                            antwort.message ?: AppTexte.s(R.string.billingmgr_verify_failed)
                        )
                    }
                }
                .onFailure { e ->
                    if (fromUser) {
                        _purchaseState.value = PurchaseState.Error(
                            e.message ?: AppTexte.s(R.string.billingmgr_verify_failed)
                        )
                    }
                }
            // Runs after either outcome, so the same token can be verified again later.
            synchronized(inPruefung) { inPruefung.remove(token) }
        }
    }

    /** Credits are consumed so they can be bought again; subscriptions are acknowledged. */
    private fun abschliessen(purchase: Purchase, productId: String) {
        // Credits are consumed whether or not they were acknowledged, and the results of both
        // calls are ignored.
        if (productId in GooglePlayProducts.creditProductIds) {
            billingClient.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) { _, _ -> }
        } else if (!purchase.isAcknowledged) {
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) { }
        }
    }

    /** SHA-256 of the username as hex, so Play never sees the name itself. */
    private fun kontoKennung(): String? {
        // A null or blank username yields no account id.
        val name = tokenStore.username?.takeIf { it.isNotBlank() } ?: return null
        val digest = MessageDigest.getInstance("SHA-256").digest(name.toByteArray())
        // SHA-256 gives 32 bytes, which become 64 hex characters; for example, byte 10 becomes
        // "0a" and byte -1 becomes "ff".
        return digest.joinToString("") { formatByte(it) }
    }

    companion object {
        /**
         * Formats one byte as two lowercase hex digits, with a leading zero where needed.
         */
        @JvmStatic
        fun formatByte(b: Byte): String = "%02x".format(b)
    }
}
