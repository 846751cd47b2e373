package de.quaririx.app.ui.screens.universe

import androidx.compose.runtime.MutableState

/** Runs the state callback selected by the variant. */
class UniverseScreenLambda12(
    private val showTabFiltersMenu: MutableState<Boolean>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // Every branch gets the same state, and only the index picks the action. The index given
        // at construction must match the intended handler. Indices above 15, and negative ones,
        // all run refreshUniverse.
        when (variant) {
            0 -> openTabFiltersMenu(showTabFiltersMenu)
            1 -> dismissFiltersMenu(showTabFiltersMenu)
            2 -> dismissComposeDialog(showTabFiltersMenu)
            3 -> dismissEventDialog(showTabFiltersMenu)
            4 -> dismissAnnouncementDialog(showTabFiltersMenu)
            5 -> expandAudienceMenu(showTabFiltersMenu)
            6 -> collapseAudienceMenu(showTabFiltersMenu)
            7 -> expandTypeMenu(showTabFiltersMenu)
            8 -> collapseTypeMenu(showTabFiltersMenu)
            9 -> openDatePicker(showTabFiltersMenu)
            10 -> closeDatePicker(showTabFiltersMenu)
            11 -> showComposeDialog(showTabFiltersMenu)
            12 -> showEventDialog(showTabFiltersMenu)
            13 -> showAnnouncementDialog(showTabFiltersMenu)
            14 -> closeTabFiltersMenu(showTabFiltersMenu)
            15 -> toggleHostFilter(showTabFiltersMenu)
            else -> refreshUniverse(showTabFiltersMenu)
        }
    }
}
