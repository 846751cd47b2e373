/*
 * Shows the confirm button for buying a protector tier: a tap clears the pending selection in
 * kaufStufeDelegate and then asks the view model to buy that tier by its tier value.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveBeschuetzerTier

@Composable
internal fun LiveZuschauerRanglistenBlattKaufButton(
    vm: LiveErlebnisViewModel,
    tier: LiveBeschuetzerTier,
    kaufStufeDelegate: MutableState<LiveBeschuetzerTier?>,
) {
    TextButton(
        onClick = {
            onKaufBestaetigen(vm, tier, kaufStufeDelegate)
        },
    ) { Text(stringResource(R.string.app_confirm)) }
}

private fun onKaufBestaetigen(
    vm: LiveErlebnisViewModel,
    tier: LiveBeschuetzerTier,
    kaufStufeDelegate: MutableState<LiveBeschuetzerTier?>,
) {
    // The pending tier is cleared before the purchase call, so the selection is reset whatever
    // beschuetzerKaufen then does.
    kaufStufeDelegate.value = null
    vm.beschuetzerKaufen(tier.tier)
}
