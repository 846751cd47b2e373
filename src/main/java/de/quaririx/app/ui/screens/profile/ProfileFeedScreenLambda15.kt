/*
 * Binds one MutableState to a no-argument function so the same class can serve as thirty different
 * handlers, with kind selecting which top-level function receives the state. The state is passed
 * on unchanged, and invoke returns whatever the selected function returns.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

/** Aktion auf einem einzelnen Zustand; [kind] wählt die aufgerufene Funktion. */
class StateAction(
    val state: MutableState<Any?>,
    val kind: Int,
) : () -> Any? {

    /**
     * Kinds 0 through 28 each map to one function. Kind 29 and any other value, including negative
     * ones, reach hideProfileFeedDialog, so an out-of-range kind does not throw.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> resetProfileFeedState(state)
        1 -> closeAddGameProfileDialog(state)
        2 -> toggleAddGameProfileDialogMenu(state)
        3 -> closeAddGameProfileDialogMenu(state)
        4 -> togglePlatformChip(state)
        5 -> dismissLegalSheet(state)
        6 -> toggleMedienBearbeitenSheetState(state)
        7 -> toggleProfileClipPlayback(state)
        8 -> closeProfileClipPlayer(state)
        9 -> dismissProfileFeedDialog(state)
        10 -> toggleProfileLibraryClipMenu(state)
        11 -> openProfileScreenSheet(state)
        12 -> closeProfileScreenSheet(state)
        13 -> toggleProfileScreenMenu(state)
        14 -> openProfileScreenDialog(state)
        15 -> closeProfileScreenDialog(state)
        16 -> toggleProfileScreenSectionMenu(state)
        17 -> openProfileScreenSection(state)
        18 -> openProfileScreenSectionMenu(state)
        19 -> closeProfileScreenSectionMenu(state)
        20 -> closeStudioSheet(state)
        21 -> dismissPublicProfileDialog(state)
        22 -> toggleSettingsActivitiesEntry(state)
        23 -> openGamingProfileSheet(state)
        24 -> closeGamingProfileSheet(state)
        25 -> toggleGamingProfileSection(state)
        26 -> openProfileFeedSheet(state)
        27 -> closeProfileFeedSheet(state)
        // Inserting or renumbering a branch shifts every later kind, so any caller built with the
        // old numbers would reach a different function.
        28 -> showProfileFeedDialog(state)
        else -> hideProfileFeedDialog(state)
    }
}
