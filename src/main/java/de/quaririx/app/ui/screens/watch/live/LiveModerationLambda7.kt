package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.MutableState

/**
 * One callback type is shared by many screens whose handlers take only a Boolean state. classId
 * alone chooses which screen's update runs.
 */
internal class LiveModerationLambda7(
    private val state: MutableState<Boolean>,
    private val classId: Int,
) : () -> Unit {
    override operator fun invoke() {
        // Ids 0 to 27 map to fixed targets, and 28 or any out-of-range id runs
        // updateSecondOrbitState. Reordering branches would send existing ids to different
        // handlers.
        return when (classId) {
            0 -> LiveModerationKt.updateFirstModState(state)
            1 -> GeschenkSpielOverlayKt.GeschenkSpielEbene6.updateFirstState(state)
            2 -> GeschenkSpielOverlayKt.GeschenkSpielEbene6.updateSecondState(state)
            3 -> GeschenkSpielOverlayKt.GeschenkSpielEbene6.updateThirdState(state)
            4 -> LiveFanclubBlatt.Fanclub31.Fanclub311.Fanclub313.updateState(state)
            5 -> LiveFanclubBlatt.Fanclub31.Fanclub311.Fanclub316.updateState(state)
            6 -> LiveFanclubBlatt.Fanclub31.Fanclub311.Fanclub317.updateState(state)
            7 -> LiveMiniProfilBlatt4.updateState(state)
            8 -> LiveMiniProfilBlatt8.updateState(state)
            9 -> LiveRanglistenBlatt33.updateState(state)
            10 -> LiveZuschauerRanglistenBlatt33.updateState(state)
            11 -> LiveSchnellRoseKnopf4.updateState(state)
            12 -> LiveSchnellRoseKnopf6.updateState(state)
            13 -> LiveModZeile43.updateState(state)
            14 -> LiveErlebnisBlaetterKt.updateFirstBlattState(state)
            15 -> LiveErlebnisBlaetterKt.updateSecondBlattState(state)
            16 -> LiveErlebnisBlaetterKt.updateThirdBlattState(state)
            17 -> LiveErlebnisBlaetterKt.updateFourthBlattState(state)
            18 -> LiveErlebnisBlaetterKt.updateFifthBlattState(state)
            19 -> LiveErlebnisBlaetterKt.updateSixthBlattState(state)
            20 -> LiveErlebnisLeisteKt.updateFirstLeisteState(state)
            21 -> LiveErlebnisLeisteKt.updateSecondLeisteState(state)
            // Ids 22 to 26 return to the moderation handlers, so numbering does not follow
            // grouping by screen.
            22 -> LiveModerationKt.updateSecondModState(state)
            23 -> LiveModerationKt.updateThirdModState(state)
            24 -> LiveModerationKt.updateFourthModState(state)
            25 -> LiveModerationKt.updateFifthModState(state)
            26 -> LiveModerationKt.updateSixthModState(state)
            27 -> OrbitLiveEbeneKt.updateFirstOrbitState(state)
            else -> OrbitLiveEbeneKt.updateSecondOrbitState(state)
        }
    }
}
