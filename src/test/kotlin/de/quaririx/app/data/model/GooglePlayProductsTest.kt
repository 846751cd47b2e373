/*
 * Checks how Play product ids map to premium tiers, and that only the platin product unlocks the
 * social agent even though it is missing from the all list. It also checks the idempotency keys
 * for gifts and wallet transfers. Their readable prefix is normalised, and a final segment changes
 * on every call, so a retried request gets a new key.
 */
package de.quaririx.app.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Play products map to premium tiers; gift and wallet requests carry clean unique keys. */
class GooglePlayProductsTest {

    @Test
    fun productsMapToTiersAndOnlyPlatinUnlocksTheSocialAgent() {
        assertEquals("pro", GooglePlayProducts.tierForProduct(GooglePlayProducts.PREMIUM_YEARLY))
        assertEquals("creator", GooglePlayProducts.tierForProduct("de.quaririx.android.premium.creator.monthly"))
        // A credits pack is not a subscription, so it has no tier.
        assertNull(GooglePlayProducts.tierForProduct(GooglePlayProducts.CREDITS_500))
        assertTrue(GooglePlayProducts.unlocksSocialAgent("de.quaririx.android.premium.platin.monthly"))
        assertFalse(GooglePlayProducts.unlocksSocialAgent(GooglePlayProducts.PREMIUM_PRO_MONTHLY))
        assertFalse("de.quaririx.android.premium.platin.monthly" in GooglePlayProducts.all)
    }

    @Test
    fun requestKeysAreCleanAndNeverRepeat() {
        // The room part is lowercased with its punctuation and spaces turned into single hyphens.
        // The name made only of symbols becomes "unknown", and the dot in the gift id is kept.
        val k = GiftIdempotencyKeys.newGiftKey(" My Room! ", "@@@", "Rose.Rot")
        assertEquals("android:gift:my-room:unknown:rose.rot", k.substringBeforeLast(':'))
        // The same inputs give a different key, because only the last segment differs.
        assertNotEquals(k, GiftIdempotencyKeys.newGiftKey(" My Room! ", "@@@", "Rose.Rot"))
        // A negative amount is written as 0 in the key.
        assertTrue(GiftIdempotencyKeys.newTransferKey("Anna", "FUNKEN", -5).startsWith("android:wallet-transfer:anna:funken:0:"))
    }
}
