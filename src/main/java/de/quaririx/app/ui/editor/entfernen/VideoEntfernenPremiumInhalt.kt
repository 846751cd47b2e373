/*
 * Shows the premium screen, and on a successful purchase clears the open and locked flags and
 * increments premiumLaden, the same steps as the reset branch of VideoEntfernenWerkzeugLambda2.
 */
package de.quaririx.app.ui.editor.entfernen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.screens.premium.PremiumLiveScreen

@Composable
internal fun VideoEntfernenPremiumInhalt(
    premiumOffen: MutableState<Boolean>,
    premiumGesperrt: MutableState<Boolean>,
    premiumLaden: MutableIntState
) {
    PremiumLiveScreen(
        onPurchase = {
            premiumOffen.value = false
            premiumGesperrt.value = false
            // Reads the current count and stores it plus one, so 3 becomes 4.
            premiumLaden.intValue = premiumLaden.intValue + 1
        }
    )
}
