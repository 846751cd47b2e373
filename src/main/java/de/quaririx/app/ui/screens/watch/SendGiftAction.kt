/*
 * Sends a gift to a user in a room and reports the outcome through the view model's report events.
 * A fresh idempotency key built from room, recipient and gift id goes both into the request body
 * and into the separate argument. On success the wallet balance is reloaded, a confirmation is
 * emitted and a delayed stats refresh is started.
 */
package de.quaririx.app.ui.screens.watch

import androidx.lifecycle.viewModelScope

import de.quaririx.app.R
import de.quaririx.app.data.model.GiftIdempotencyKeys
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.shared.GastChipLogik

import kotlinx.coroutines.launch

class SendGiftAction(
    private val roomUsername: String,
    private val toUsername: String,
    private val gift: GiftItem,
    private val viewModel: WatchViewModel,
) {
    suspend operator fun <T> invoke(scope: T) where T : kotlinx.coroutines.CoroutineScope {
        try {
            val giftKey = GiftIdempotencyKeys.newGiftKey(roomUsername, toUsername, gift.id)
            val response = viewModel.api.sendGift(
                request = de.quaririx.app.data.model.GiftSendRequest(
                    toUsername = toUsername,
                    slug = gift.id,
                    roomId = roomUsername,
                    itemSlug = gift.id,
                    itemIcon = gift.icon,
                    itemName = gift.name,
                    idempotencyKey = giftKey,
                ),
                idempotencyKey = giftKey,
            )
            if (!response.isSuccessful) {
                // The error body is read once here and reused for all the checks below.
                val errBody = response.errorBody()?.string()
                val friendlyErr = viewModel.readableApiError(errBody)
                // Order of choice: the EintrittBus text for the body wins, then GAST_WEG when
                // ungueltigesGeschenkZiel matches, then the readable API error, and last a generic
                // text with the status code, such as 500.
                val msg = EintrittBus.geschenkFehlerText(errBody)
                    ?: when {
                        GastChipLogik.ungueltigesGeschenkZiel(errBody) -> GastChipLogik.GAST_WEG
                        !friendlyErr.isNullOrBlank() -> AppTexte.s(R.string.watch_vm_gift_failed_reason, friendlyErr)
                        else -> AppTexte.s(R.string.watch_vm_gift_failed_code, response.code())
                    }
                viewModel._reportEvents.tryEmit(msg)
                android.util.Log.w("WatchViewModel", "Gift fehlgeschlagen: ${response.code()} $friendlyErr")
                return
            }
            viewModel.loadWalletBalance()
            viewModel._reportEvents.tryEmit(
                if (toUsername == roomUsername) AppTexte.s(R.string.watch_vm_gift_sent)
                else AppTexte.s(R.string.watch_vm_gift_sent_to, toUsername),
            )
            // Launched in viewModelScope, so the refresh does not depend on the caller's scope.
            viewModel.viewModelScope.launch { SendGiftRefresh(viewModel, roomUsername).invoke(this) }
        } catch (cancellation: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown so it stops the coroutine instead of being reported as a
            // gift error.
            throw cancellation
        } catch (exception: Exception) {
            android.util.Log.e("WatchViewModel", "Gift Exception: ${exception.message}")
            // The exception message is cut to 80 characters; a null message uses the unknown text.
            viewModel._reportEvents.tryEmit(AppTexte.s(R.string.watch_vm_gift_error, exception.message?.take(80) ?: AppTexte.s(R.string.watch_vm_unknown)))
        }
    }
}
