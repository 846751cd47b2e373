/*
 * Renders the open-requests section title in a lazy list item with the combined count of cam
 * requests and raised hands, plus an empty-state line when both lists are empty.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent

class HostGuestsOpenRequestsItem(
    private val camRequests: List<GuestCamRequest>,
    private val handRaised: List<HandRaisedEvent>,
) {

    @Composable
    fun LazyItemScope.Content() {
        // OPEN REQUESTS
        val openRequestsCount = camRequests.size + handRaised.size
        HostGuestsBeamSectionTitle(stringResource(R.string.hostscr_open_requests), openRequestsCount)
        if (openRequestsCount == 0) {
            HostGuestsBeamEmpty(stringResource(R.string.hostscr_no_open_requests))
        }
    }
}
