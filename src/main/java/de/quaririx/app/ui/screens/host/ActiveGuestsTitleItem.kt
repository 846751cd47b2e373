/*
 * Renders the active-guests section title inside a lazy list item, passing the guest count, and
 * adds an empty-state line when the list is empty.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

import kotlin.Pair

class ActiveGuestsTitleItem(
    private val activeGuests: List<Pair<String, *>>,
) {

    @Composable
    fun LazyItemScope.Content() {
        // ACTIVE GUESTS
        HostGuestsBeamSectionTitle(stringResource(R.string.hostscr_active_guests), activeGuests.size)
        // Only the list size is read here; no per-guest rows are drawn by this item.
        if (activeGuests.isEmpty()) {
            HostGuestsBeamEmpty(stringResource(R.string.hostscr_no_active_guest_cam))
        }
    }
}
