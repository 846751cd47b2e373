package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.wallet.WalletViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Open a chest and buy a shop item from the wallet, through WalletViewModel as
 * MainActivity's Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WalletShopJobTest : BackendJobTest() {
    @Test
    fun openAChestAndBuyFromTheShop() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        register(provider[AuthViewModel::class.java], "mia")
        // A first rank in a weekly ranking brought mia a chest.
        backend.wallet.awardChest("mia", rank = 1)

        val wallet = provider[WalletViewModel::class.java]
        wallet.loadData()
        waitUntil("chest and shop") { wallet.uiState.value.chests.isNotEmpty() && wallet.uiState.value.shopItems.isNotEmpty() }
        wallet.openChest(wallet.uiState.value.chests.single().id)
        waitUntil("opened") { wallet.uiState.value.successMessage == "+300 Funken, +3 Runen" }
        waitUntil("chest opened") { !wallet.uiState.value.chests.single().isUnopened }
        waitUntil("balance") { wallet.uiState.value.wallet?.balances?.let { it.funken == 300L && it.runen == 3L } == true }

        // Funkenregen costs 100 Funken; the gold frame 300 credits, which mia hasn't got.
        val regen = wallet.uiState.value.shopItems.first { it.slug == "funkenregen" }
        wallet.buyItem(regen.slug)
        waitUntil("bought") { wallet.uiState.value.successMessage == "Funkenregen gekauft" }
        waitUntil("paid") { wallet.uiState.value.wallet?.balances?.funken == 200L }
        wallet.buyItem("rahmen_gold")
        waitUntil("refused") { wallet.uiState.value.error != null }
        assertEquals("Guthaben reicht nicht aus", wallet.uiState.value.error)
    }
}
