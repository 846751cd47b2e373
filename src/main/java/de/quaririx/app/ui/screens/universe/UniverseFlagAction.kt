package de.quaririx.app.ui.screens.universe

import androidx.compose.runtime.MutableState

/** Runs the state callback selected by the variant. */
class UniverseFlagAction(
    private val showTabFiltersMenu: MutableState<Boolean>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // Every branch gets the same state, and only the index picks the action. The index given
        // at construction must match the intended handler. Indices above 15, and negative ones,
        // all run refreshUniverse.
        when (variant) {
            0 -> { showTabFiltersMenu.value = true } // openTabFiltersMenu
            1 -> { showTabFiltersMenu.value = false } // dismissFiltersMenu
            2 -> { showTabFiltersMenu.value = false } // dismissComposeDialog
            3 -> { showTabFiltersMenu.value = false } // dismissEventDialog
            4 -> { showTabFiltersMenu.value = false } // dismissAnnouncementDialog
            5 -> { showTabFiltersMenu.value = true } // expandAudienceMenu
            6 -> { showTabFiltersMenu.value = false } // collapseAudienceMenu
            7 -> { showTabFiltersMenu.value = true } // expandTypeMenu
            8 -> { showTabFiltersMenu.value = false } // collapseTypeMenu
            9 -> { showTabFiltersMenu.value = true } // openDatePicker
            10 -> { showTabFiltersMenu.value = false } // closeDatePicker
            11 -> { showTabFiltersMenu.value = true } // showComposeDialog
            12 -> { showTabFiltersMenu.value = true } // showEventDialog
            13 -> { showTabFiltersMenu.value = true } // showAnnouncementDialog
            14 -> { showTabFiltersMenu.value = false } // closeTabFiltersMenu
            15 -> { showTabFiltersMenu.value = !showTabFiltersMenu.value } // toggleHostFilter
            else -> { showTabFiltersMenu.value = true } // refreshUniverse: raises the flag that starts a refresh
        }
    }
}
