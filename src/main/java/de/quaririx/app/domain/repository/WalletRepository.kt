/*
 * Wraps the wallet, shop, daily reward, conversion, purchase verification, transfer, user search,
 * chest and payout calls of StreamApiService, turning each response into a Kotlin Result. Most
 * methods follow one path: they call the API, throw an exception on an unsuccessful status, and
 * otherwise return the body or a default. The exception message comes from parseApiError over the
 * error body, with a localized text as the fallback. Conversions and transfers send an idempotency
 * key both inside the request object and as a separate argument. The only shared state is one
 * volatile nullable string that callers keep between calls.
 */
package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.model.BuyResponse
import de.quaririx.app.data.model.TreasureChest
import de.quaririx.app.data.model.ConvertRequest
import de.quaririx.app.data.model.DailyFunkenStatus
import de.quaririx.app.data.model.GiftIdempotencyKeys
import de.quaririx.app.data.model.GooglePurchaseRequest
import de.quaririx.app.data.model.GooglePurchaseResponse
import de.quaririx.app.data.model.OpenChestResponse
import de.quaririx.app.data.model.PayoutRequest
import de.quaririx.app.data.model.PayoutResponse
import de.quaririx.app.data.model.PremiumStatusResponse
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.model.ShopItem
import de.quaririx.app.data.model.TransferRequest
import de.quaririx.app.data.model.WalletInfo
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte.s
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WalletRepository @Inject constructor(
    private val api: StreamApiService
) {
    @Volatile
    var offenerUmwandlungsSchluessel: String? = null
    suspend fun getWallet(): Result<WalletInfo> = runCatching {
        val response = api.getWallet()
        if (!response.isSuccessful) throw Exception(parseApiError(response.errorBody()?.string(), s(R.string.wallet_repo_wallet_load_failed)))
        // A successful status with a null body still fails, using the empty-data text.
        response.body() ?: throw Exception(s(R.string.wallet_repo_wallet_data_empty))
    }
    suspend fun getShopItems(): Result<List<ShopItem>> = runCatching {
        val response = api.getShopItems()
        if (!response.isSuccessful) throw Exception(parseApiError(response.errorBody()?.string(), s(R.string.wallet_repo_shop_load_failed)))
        // orEmpty turns a null body into an empty list, so a successful call with no body yields
        // Result.success(emptyList()).
        response.body().orEmpty()
    }
    suspend fun buyItem(itemId: String): Result<BuyResponse> = runCatching {
        val response = api.buyItem(itemId)
        if (!response.isSuccessful) throw Exception(parseApiError(response.errorBody()?.string(), s(R.string.wallet_repo_purchase_failed)))
        response.body() ?: throw Exception(s(R.string.wallet_repo_no_server_response))
    }
    suspend fun getDailyFunkenStatus(): Result<DailyFunkenStatus> = runCatching {
        val response = api.getDailyFunkenStatus()
        // Unlike its neighbours, this message leaves out the error body and passes the status code
        // as a format argument to the localized text.
        if (!response.isSuccessful) throw Exception(s(R.string.wallet_repo_daily_status_unavailable, response.code()))
        response.body() ?: throw Exception(s(R.string.wallet_repo_no_server_response))
    }
    suspend fun claimDailyFunken(): Result<WalletInfo> = runCatching {
        val response = api.claimDailyFunken()
        if (!response.isSuccessful) throw Exception(parseApiError(response.errorBody()?.string(), s(R.string.wallet_repo_daily_claim_failed)))
        response.body() ?: throw Exception(s(R.string.wallet_repo_no_server_response))
    }
    // Abbrüche der Coroutine werden weitergereicht, andere Fehler als Result geliefert.
    suspend fun convertFunken(amount: Int, idempotencyKey: String? = null): Result<WalletInfo> = try {
        // A caller may pass in an earlier key so that a repeated attempt carries the same value.
        // Otherwise GiftIdempotencyKeys.newConvertKey(amount) supplies one.
        val key = idempotencyKey ?: GiftIdempotencyKeys.newConvertKey(amount)
        val response = api.convertFunken(ConvertRequest(amount, key), key)
        if (!response.isSuccessful) {
            // The status code is kept in UmwandlungHttpFehler, so callers can tell HTTP rejections
            // apart from network or parsing exceptions.
            Result.failure(UmwandlungHttpFehler(response.code(), parseApiError(response.errorBody()?.string(), s(R.string.wallet_repo_convert_failed))))
        } else {
            // If the body is null, this throw is caught by the Exception branch below and still
            // comes back as Result.failure.
            Result.success(response.body() ?: throw Exception(s(R.string.wallet_repo_no_server_response)))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
    suspend fun verifyGooglePurchase(productId: String, purchaseToken: String): Result<GooglePurchaseResponse> = runCatching {
        val response = api.verifyGooglePurchase(GooglePurchaseRequest(productId, purchaseToken))
        if (!response.isSuccessful) throw Exception(parseApiError(response.errorBody()?.string(), s(R.string.billingmgr_verify_failed)))
        response.body() ?: throw Exception(s(R.string.wallet_repo_no_server_response))
    }
    suspend fun getPremiumStatus(): Result<PremiumStatusResponse> = runCatching {
        val response = api.getPremiumStatus()
        if (!response.isSuccessful) throw Exception(parseApiError(response.errorBody()?.string(), s(R.string.wallet_repo_premium_status_failed)))
        // A null body gives a default PremiumStatusResponse instead of a failure.
        response.body() ?: PremiumStatusResponse()
    }
    suspend fun transfer(senderId: String, recipientId: String, amount: Long): Result<Unit> = runCatching {
        // The key is built inside the method from sender, recipient and amount, so callers cannot
        // supply their own.
        val key = GiftIdempotencyKeys.newTransferKey(senderId, recipientId, amount)
        val response = api.transfer(TransferRequest(senderId, recipientId, amount, key), key)
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), s(R.string.wallet_repo_transfer_failed)))
        }
        // Any response body is discarded, and the block returns Unit.
        Unit
    }
    suspend fun searchUsers(query: String): Result<List<PublicUserProfile>> =
        runCatching {
            val sug = api.getSocialSuggestions(query, "search")
            // error() throws IllegalStateException, which sends control into recoverCatching. Any
            // exception from the first call does the same.
            if (!sug.isSuccessful) error("suggestions ${sug.code()}")
            // A null body or a null users list counts as success with an empty list, so the
            // fallback is not tried.
            sug.body()?.users ?: emptyList()
        }.recoverCatching {
            val fallback = api.searchUsersPublic(query)
            if (!fallback.isSuccessful) {
                throw Exception(parseApiError(fallback.errorBody()?.string(), s(R.string.chatrepo_search_failed)))
            }
            val body = fallback.body()?.users ?: emptyList()
            body
        }
    suspend fun getChests(): Result<List<TreasureChest>> = runCatching {
        val response = api.getMyChests()
        if (!response.isSuccessful) throw Exception(parseApiError(response.errorBody()?.string(), s(R.string.wallet_repo_chests_load_failed)))
        response.body().orEmpty()
    }
    suspend fun requestPayout(
        amount: Long,
        method: String,
        account: String
    ): Result<PayoutResponse> = runCatching {
        val response = api.requestPayout(PayoutRequest(amount, method, account))
        val body = response.body()
        // A payout fails even on a successful status unless ok is exactly true. For example, a 200
        // response with ok=false, or one with no body, ends up here.
        if (!response.isSuccessful || body?.ok != true) {
            // Message order: error, then message, then the error body, then the status code. Blank texts are skipped.
            val msg = body?.error?.takeIf { it.isNotBlank() }
                ?: body?.message?.takeIf { it.isNotBlank() }
                ?: parseApiError(response.errorBody()?.string(), s(R.string.wallet_repo_payout_failed_code, response.code()))
            throw Exception(msg)
        }
        // Reaching this line means body?.ok was true, so body is not null.
        body
    }

    /**
     * As with buyItem, a null body on a successful status fails with the no-response text.
     */
    suspend fun openChest(chestId: Int): Result<OpenChestResponse> = runCatching {
        val response = api.openChest(chestId)
        if (!response.isSuccessful) throw Exception(parseApiError(response.errorBody()?.string(), s(R.string.wallet_repo_chest_open_failed)))
        response.body() ?: throw Exception(s(R.string.wallet_repo_no_server_response))
    }
}
