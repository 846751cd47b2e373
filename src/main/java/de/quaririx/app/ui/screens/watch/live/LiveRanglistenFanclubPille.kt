/*
 * Composable slot for the ranking sheet that may show a join-fanclub pill. A tap only raises the
 * shared fanclubFrage flag, and whatever observes that flag acts on it. The view model is read
 * only for its guest status.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveFanclubResponse

internal class LiveRanglistenFanclubPille(
    private val response: LiveFanclubResponse?,
    private val eigen: Boolean,
    private val vm: LiveErlebnisViewModel,
    private val fanclubFrage: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Nur für angemeldete Nutzer, die noch nicht im fremden Fanclub sind
        if (response != null && !response.member && !eigen && !vm.isGuest) {
            // The click lambda is remembered without keys, so recomposition reuses it instead of
            // creating a new one.
            LiveFanclubPille(
                remember { { fanclubFrage.value = true } },
                text = stringResource(R.string.live_blaetter_join_fanclub),
            )
        }
    }
}
