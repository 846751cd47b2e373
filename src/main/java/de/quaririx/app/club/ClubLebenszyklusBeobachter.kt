/*
 * Implements LifecycleEventObserver for four cases chosen by lambdaId, using two stored values
 * whose types differ per id. Id 0 forwards every event to onLifecycleEvent. Id 1 links an
 * OnBackPressedDispatcher to the activity's back-invoked dispatcher on ON_CREATE. Id 2 removes a
 * MenuProvider on ON_DESTROY. Any other id does nothing here (see the note in the last branch).
 */
package de.quaririx.app.club

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.MutableState
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Several lifecycle observers share this class; lambdaId selects the body that runs.
class ClubLebenszyklusBeobachter(val lambdaId: Int, val firstValue: Any?, val secondValue: Any?) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (lambdaId) {
            // ClubHalleKern: the hall counts as visible only while the lifecycle is at least STARTED.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val sichtbar = secondValue as MutableState<Boolean>
                sichtbar.value = (firstValue as Lifecycle).currentState.isAtLeast(Lifecycle.State.STARTED)
            }
            1 -> {
                // After the dispatcher is attached, its callback state is reapplied from
                // hasEnabledCallbacks, so callbacks enabled before ON_CREATE take effect.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val onBackInvokedDispatcher = (secondValue as ComponentActivity).onBackInvokedDispatcher
                    val dispatcher = firstValue as OnBackPressedDispatcher
                    dispatcher.setOnBackInvokedDispatcher(onBackInvokedDispatcher)
                }
            }
            2 -> {
                val menuHostHelper = firstValue as MenuHostHelper
                // Only ON_DESTROY removes the provider, so its registration lasts as long as the
                // owner. Every other event leaves it in place.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    menuHostHelper.removeMenuProvider(secondValue as MenuProvider)
                }
            }
            // Any other id refreshed accompanist's MutablePermissionState list on a chosen event.
            // That class is internal to accompanist-permissions, which runs this observer itself.
        }
    }
}
