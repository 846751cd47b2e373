package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.wallet.WalletViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Claim the daily Funken and send some to another user, through WalletViewModel as
 * MainActivity's Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WalletJobTest : BackendJobTest() {
    @Test
    fun claimTheDailyFunkenAndSendSome() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        register(auth, "mia", "lena_k")

        val wallet = provider[WalletViewModel::class.java]
        waitUntil("wallet") { wallet.uiState.value.wallet != null && !wallet.uiState.value.isLoading }
        assertEquals(0L, wallet.uiState.value.wallet?.balances?.funken)

        // The daily Funken come once a day; a second claim is refused and pays nothing.
        wallet.claimDaily()
        waitUntil("daily claim") { wallet.uiState.value.successMessage == "+50 Funken" }
        assertTrue(wallet.uiState.value.dailyClaimed)
        assertEquals(50L, wallet.uiState.value.wallet?.balances?.funken)
        wallet.claimDaily()
        waitUntil("second claim") { wallet.uiState.value.successMessage == "Schon abgeholt. Morgen gibt es neue Funken." }
        assertEquals(50L, wallet.uiState.value.wallet?.balances?.funken)

        wallet.transfer("mia", "FUNKEN", 20)
        waitUntil("transfer") { wallet.uiState.value.successMessage == "20 FUNKEN an mia gesendet" }
        waitUntil("balance after the transfer") { wallet.uiState.value.wallet?.balances?.funken == 30L }

        // More than the balance is refused, and nothing moves.
        wallet.transfer("mia", "FUNKEN", 100)
        waitUntil("refused transfer") { wallet.uiState.value.error != null }
        assertEquals("Guthaben reicht nicht aus", wallet.uiState.value.error)
        wallet.loadData()
        waitUntil("reload") { !wallet.uiState.value.isLoading }
        assertEquals(30L, wallet.uiState.value.wallet?.balances?.funken)

        // A payout below the minimum is refused with the server's reason.
        wallet.requestPayout(10, "paypal", "lena@example.org")
        waitUntil("refused payout") { wallet.uiState.value.payoutMessage != null }
        assertEquals("⚠ Mindestens 1000 Credits", wallet.uiState.value.payoutMessage)

        // The recipient finds the 20 Funken in their wallet.
        auth.login("mia", "geheim-und-lang")
        waitUntil("login") { activity.tokenStore.username == "mia" }
        wallet.loadData()
        waitUntil("recipient's wallet") { wallet.uiState.value.wallet?.balances?.funken == 20L }
    }
}
