package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.ProductDetails
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.wallet.PlayCreditsViewModel
import de.quaririx.app.ui.screens.wallet.PurchaseState
import de.quaririx.app.ui.screens.wallet.WalletViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Buy coins through Google Play, through PlayCreditsViewModel as MainActivity's Hilt graph
 * builds it. There is no Play Store here, so the billing client never connects: the job must
 * refuse the purchase, say so, and leave the balance as it was.
 */
@RunWith(RobolectricTestRunner::class)
class BuyCoinsJobTest : BackendJobTest() {
    @Test
    fun withoutPlayTheBalanceStays() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        auth.register("lena_k", "lena_k@example.org", "geheim-und-lang", "geheim-und-lang", "2000-04-01")
        waitUntil("registration") { auth.uiState.value.currentUser?.username == "lena_k" || auth.uiState.value.error != null }
        assertNull(auth.uiState.value.error)
        val wallet = provider[WalletViewModel::class.java]
        waitUntil("wallet") { wallet.uiState.value.wallet != null && !wallet.uiState.value.isLoading }
        assertEquals(0L, wallet.uiState.value.wallet?.balances?.credits)

        // The Play Store lists no products, and nothing is running.
        val play = provider[PlayCreditsViewModel::class.java]
        assertTrue(play.products.value.isEmpty())
        assertEquals(PurchaseState.Idle, play.purchaseState.value)

        // A pack as Play would describe it: buying it is refused at once, since billing isn't ready.
        val pack = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"credits_100","type":"inapp","title":"100 Credits","name":"100 Credits","description":""}""")
        play.kaufen(activity, pack)
        assertEquals(PurchaseState.Error("Kauf konnte nicht gestartet werden"), play.purchaseState.value)
        assertFalse(play.laeuft())

        // The sheet's follow-up shows the message as a toast and clears the state for the next try.
        var fertig = false
        play.nachlaufen(activity.applicationContext) { fertig = true }
        waitUntil("follow-up") { fertig }
        assertEquals("Kauf konnte nicht gestartet werden", ShadowToast.getTextOfLatestToast())
        assertEquals(PurchaseState.Idle, play.purchaseState.value)

        // A second try is refused the same way, and the server never booked any credits.
        play.kaufen(activity, pack)
        assertEquals(PurchaseState.Error("Kauf konnte nicht gestartet werden"), play.purchaseState.value)
        play.zuruecksetzen()
        wallet.loadData()
        waitUntil("reload") { !wallet.uiState.value.isLoading }
        assertEquals(0L, wallet.uiState.value.wallet?.balances?.credits)
        assertTrue(wallet.uiState.value.wallet!!.transactions.isEmpty())
    }
}
