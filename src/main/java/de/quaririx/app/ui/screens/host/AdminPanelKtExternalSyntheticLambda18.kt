/*
 * Holds three captured values and a case number, and when called with one argument runs the call
 * chosen by that number. [invoke] casts the captured values and the argument to the types that
 * case expects, then forwards them to a function in this package or its imports and returns that
 * function's result. The two secondary constructors store their arguments in a different slot
 * order and fix the case number, so they must stay in step with the branches that read those slots
 * back.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleOwner
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.PegelMesser
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope
import livekit.org.webrtc.EglBase

/** Shared holder for several one-argument lambdas; [classId] selects which one [invoke] runs. */
class AdminPanelKtExternalSyntheticLambda18(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Int,
) : Function1<Any?, Any?> {

    /**
     * Puts model in first and scope in second, the reverse of the parameter order, with classId
     * 10. No branch matches 10, so calls reach the else branch, which reads first as
     * HostUntermenueViewModel and second as CoroutineScope.
     */
    constructor(scope: CoroutineScope, model: HostUntermenueViewModel, context: Context) :
        this(model, scope, context, 10)

    /**
     * Stores state in second and session in third with classId 8; branch 8 casts third to
     * StreamSession and second to MutableState, so changing one side alone makes the cast throw.
     */
    constructor(base: EglBase, session: StreamSession, state: MutableState<*>) :
        this(base, state, session, 8)

    /**
     * The captured values come first in each forwarded call and p1 always comes last. A p1 or slot
     * of the wrong type throws ClassCastException instead of reaching the target.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val LazyColumn = p1 as LazyListScope
                adminPanelListItems(first as SnapshotStateList<*>, second as CoroutineScope, third as StreamSession, LazyColumn)
            }
            1 -> {
                val it = p1 as String
                BattleLobbyDialog4_4.onLobbyInputChange(first as BattleViewModel, second as MutableState<*>, third as Function0<*>, it)
            }
            2 -> {
                val KeyboardActions = p1 as KeyboardActionScope
                LobbySelector3_8.onKeyboardAction(first as Function2<*, *, *>, second as MutableState<*>, third as MutableState<*>, KeyboardActions)
            }
            3 -> {
                val LazyVerticalGrid = p1 as LazyGridScope
                NewFilterBottomSheet1.filterGridItems(first as List<*>, second as AppFilter, third as Function1<*, *>, LazyVerticalGrid)
            }
            4 -> {
                val LazyColumn2 = p1 as LazyListScope
                battleLobbyListItems(first as List<*>, second as BattleLobbyDef, third as Function1<*, *>, LazyColumn2)
            }
            5 -> {
                val messer = third as PegelMesser
                val DisposableEffect = p1 as DisposableEffectScope
                djInputLifecycleEffect(first as LifecycleOwner, second as MutableState<*>, messer, DisposableEffect)
            }
            6 -> {
                val events = p1 as List<*>
                onFollowersSelected(first as StreamEinladungViewModel, second as Context, third as Function0<*>, events)
            }
            7 -> {
                val density = p1 as Density
                // Two Density values reach flyingGiftOffset here: the one captured at construction
                // in first, and the current one passed in as p1.
                val gift = second as FlyingGift
                flyingGiftOffset(first as Density, gift, third as Animatable<*, *>, density)
            }
            8 -> {
                val ctx = p1 as Context
                val session = third as StreamSession
                createHostVideoView(first as EglBase, session, second as MutableState<*>, ctx)
            }
            9 -> {
                val request = p1 as GuestCamRequest
                onGuestCamRequest(first as String, second as String, third as String, request)
            }
            else -> {
                // p1 must be a non-null Boolean here; a null argument fails the cast.
                val kickConfirmed = p1 as Boolean
                val hostUntermenueViewModel = first as HostUntermenueViewModel
                val context = third as Context
                onUntermenueChecked(second as CoroutineScope, hostUntermenueViewModel, context, kickConfirmed)
            }
        }
    }
}
