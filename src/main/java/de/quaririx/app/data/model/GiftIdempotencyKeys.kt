/*
 * Builds colon-joined idempotency keys that start with "android" and a kind tag and end in a
 * random UUID, so each call returns a new key.
 */
package de.quaririx.app.data.model

import java.util.Locale
import java.util.UUID

object GiftIdempotencyKeys {
    /**
     * Collapses runs of characters outside a-z, 0-9, dot, underscore and hyphen into one hyphen,
     * so " Anna Bell! " becomes "anna-bell" and "!!!" becomes "unknown".
     */
    private fun clean(value: String): String = value
        .trim()
        .lowercase(Locale.US)
        .replace(Regex("[^a-z0-9._-]+"), "-")
        .trim('-')
        .take(64)
        .ifBlank { "unknown" }

    /**
     * A negative watermarkSpent is written as 0.
     */
    fun newConvertKey(watermarkSpent: Int): String =
        listOf("android", "wallet-convert", "funken", "runen", watermarkSpent.coerceAtLeast(0).toString(), UUID.randomUUID().toString())
            .joinToString(":")

    fun newTransferKey(toUsername: String, currency: String, amount: Long): String =
        listOf(
            "android",
            "wallet-transfer",
            clean(toUsername),
            clean(currency),
            amount.coerceAtLeast(0L).toString(),
            UUID.randomUUID().toString(),
        ).joinToString(":")

    fun newGiftKey(roomId: String, toUsername: String, slug: String): String =
        listOf(
            "android",
            "gift",
            clean(roomId),
            clean(toUsername),
            clean(slug),
            UUID.randomUUID().toString(),
        ).joinToString(":")
}
