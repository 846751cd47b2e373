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
        kaufErfolg = {
            setPremiumOffen(premiumOffen, false)
            setPremiumGesperrt(premiumGesperrt, false)
            setPremiumLaden(premiumLaden, getPremiumLaden(premiumLaden) + 1)
        }
    )
}
