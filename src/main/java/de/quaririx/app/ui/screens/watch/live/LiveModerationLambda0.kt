package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import de.quaririx.app.data.remote.LiveBeschuetzerTier
import de.quaririx.app.data.remote.LiveKarteCommunity

/**
 * One class serves several callbacks. classId picks the target, and each target expects its
 * captured values in a fixed slot order.
 */
internal class LiveModerationLambda0(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val classId: Int,
) : () -> Any? {
    // The view model goes first, the state second and the extra value third.
    constructor(model: ViewModel, o: Any?, state: MutableState<*>, classId: Int) : this(model, state, o, classId)

    /**
     * Each branch casts the slots to its target's parameter types. A classId paired with the wrong
     * slots fails with ClassCastException only when invoked. Any id other than 0 to 5 runs the
     * last branch.
     */
    override operator fun invoke(): Any? = when (classId) {
        0 -> LiveModerationKt.onModZugangClick(first as LiveModZugang, second as MutableState<Boolean>, third as Context)
        1 -> LiveMiniProfilBlatt4.onMiniProfilUserClick(third as String, first as () -> Unit, second as (String) -> Unit)
        2 -> LiveMiniProfilBlatt4.onMiniProfilCommunityClick(first as LiveKarteCommunity, second as () -> Unit, third as (Boolean) -> Unit)
        3 -> LiveZuschauerRanglistenBlatt32.onBeschuetzerTierClick(first as LiveErlebnisViewModel, third as LiveBeschuetzerTier, second as MutableState<Boolean>)
        4 -> GeschenkSpielOverlayKt.onGeschenkSpielAction(first as GeschenkSpielViewModel, second as String, third as () -> Unit)
        5 -> OrbitLiveEbeneKt.onKometClick(first as KometStand, second as OrbitLiveViewModel, third as String)
        else -> OrbitLiveEbeneKt.onOrbitLiveAction(first as OrbitLiveViewModel, third as MutableLongState, second as MutableState<Boolean>)
    }
}
