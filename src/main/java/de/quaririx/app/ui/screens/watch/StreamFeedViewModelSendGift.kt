/*
 * Sends a single gift through the API, with one idempotency key built from the room, the receiver
 * and the gift id and used in both the body and the header. Success updates the wallet balance, an
 * HTTP error reports the server's text via EintrittBus, and other exceptions are swallowed.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.model.GiftIdempotencyKeys
import de.quaririx.app.data.model.GiftSendRequest
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import kotlin.coroutines.cancellation.CancellationException

// Geschenk senden
internal suspend fun StreamFeedViewModel.sendGiftRequest(receiverUsername: String, roomId: String, gift: GiftEntry) {
    try {
        val idempotencyKey = GiftIdempotencyKeys.newGiftKey(roomId, receiverUsername, gift.effectiveId)
        val idempotencyHeader = idempotencyKey
        val response = api.sendGift(
            GiftSendRequest(
                toUsername = receiverUsername,
                slug = gift.effectiveId,
                roomId = roomId,
                itemSlug = gift.effectiveId,
                itemIcon = gift.icon,
                itemName = gift.effectiveName,
                idempotencyKey = idempotencyKey,
            ),
            idempotencyKey = idempotencyHeader,
        )
        if (response.isSuccessful) {
            val body = response.body()
            // If the body or newBalance is null, the wallet keeps its previous value.
            body?.newBalance?.let { _walletCredits.value = it.toLong() }
        } else {
            // Fehlertext des Servers (falls vorhanden) als Meldung weitergeben.
            EintrittBus.geschenkFehlerText(response.errorBody()?.string())
                ?.let { EintrittBus.melden(it) }
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being swallowed by the generic
        // catch below.
        throw e
    } catch (e: Exception) {
        // Fehler beim Senden werden ignoriert
    }
}
