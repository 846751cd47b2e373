/*
 * Holds two captured values, an Int and a case number, and is called with a Composer and an Int.
 * [invoke] casts both arguments once, before choosing the case. Each case then forwards the
 * captured values, the stored Int, the composer and the passed Int to a Recompose function and
 * returns its result.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import de.quaririx.app.streaming.MediasoupSignaling

/** Shared holder for several composable restart lambdas; [classId] selects which one [invoke] runs. */
class AdminPanelKtExternalSyntheticLambda20(
    val first: Any?,
    val second: Any?,
    val third: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Stores function in second and function1 in first. Branch 2 passes second first and first
     * second, so battleLobbyButtonsRecompose receives function then function1, the same order as
     * these parameters.
     */
    constructor(function: Function0<*>, function1: Function0<*>, i: Int) :
        this(function1, function, i, 2)

    /**
     * The two casts run before the case is chosen, so every case needs p1 to be a Composer and p2
     * an Int.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val i = classId
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (i) {
            0 -> {
                val function = second as Function0<*>
                val i1 = third
                adminPanelButtonRecompose(first as String, function, i1, composer, intValue)
            }
            1 -> {
                val function = second as Function0<*>
                val i1 = third
                effectPresetChipRecompose(first as HostStreamEffectPreset, function, i1, composer, intValue)
            }
            2 -> {
                val function = first as Function0<*>
                val i1 = third
                battleLobbyButtonsRecompose(second as Function0<*>, function, i1, composer, intValue)
            }
            // Unlike the other cases, second here is a Modifier, not a function or list.
            3 -> civAuraOverlayRecompose(first as String, second as Modifier, third, composer, intValue)
            4 -> {
                val function = second as Function0<*>
                val i1 = third
                hostStreamSheetRecompose(first as Function2<*, *, *>, function, i1, composer, intValue)
            }
            5 -> {
                val function = second as Function0<*>
                val i1 = third
                postStreamSummaryRecompose(first as PostStreamSummary, function, i1, composer, intValue)
            }
            6 -> {
                val list = second as SnapshotStateList<*>
                val i1 = third
                signalingPanelRecompose(first as MediasoupSignaling, list, i1, composer, intValue)
            }
            7 -> {
                val function = second as Function0<*>
                val i1 = third
                hostStreamListRecompose(first as List<*>, function, i1, composer, intValue)
            }
            8 -> {
                val function = second as Function0<*>
                val i1 = third
                hostStreamContentRecompose(first as Function3<*, *, *, *>, function, i1, composer, intValue)
            }
            9 -> {
                val function = second as Function1<*, *>
                val i1 = third
                streamSetupFieldRecompose(first as String, function, i1, composer, intValue)
            }
            else -> {
                val function = second as Function1<*, *>
                val i1 = third
                liveModeOptionRecompose(first as LiveModeOption, function, i1, composer, intValue)
            }
        }
    }
}
