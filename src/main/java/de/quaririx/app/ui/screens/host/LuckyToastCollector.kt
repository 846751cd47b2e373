/*
 * Shows each lucky win as a formatted toast text for three seconds and then clears it. Because
 * emit suspends through that wait, successive results are shown one after another.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.LuckyResult

import kotlinx.coroutines.flow.FlowCollector

internal class LuckyToastCollector(
    private val luckyToast: MutableState<String?>,
) : FlowCollector<LuckyResult> {
    override suspend fun emit(value: LuckyResult) {
        luckyToast.value = AppTexte.s(
            R.string.hostbody_lucky_won,
            value.emoji, value.username, value.winAmount, value.multiplier
        )
        kotlinx.coroutines.delay(3000)
        luckyToast.value = null
    }
}
