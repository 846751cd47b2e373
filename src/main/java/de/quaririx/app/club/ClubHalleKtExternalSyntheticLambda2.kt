/*
 * Implements LifecycleEventObserver for four cases chosen by lambdaId, using two stored values
 * whose types differ per id. Id 0 forwards every event to onLifecycleEvent. Id 1 links an
 * OnBackPressedDispatcher to the activity's back-invoked dispatcher on ON_CREATE. Id 2 removes a
 * MenuProvider on ON_DESTROY. Any other id refreshes a list of permission states when a chosen
 * event arrives.
 */
package de.quaririx.app.club

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.MutableState
import androidx.core.os.BundleCompat
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.permissions.MutablePermissionState
import com.google.accompanist.permissions.PermissionStatus

// Several lifecycle observers share this class; lambdaId selects the body that runs.
class ClubHalleKtExternalSyntheticLambda2(val lambdaId: Int, val firstValue: Any?, val secondValue: Any?) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (lambdaId) {
            0 -> onLifecycleEvent(firstValue as Lifecycle, secondValue as MutableState<*>, owner, event)
            1 -> {
                // After the dispatcher is attached, its callback state is reapplied from
                // hasEnabledCallbacks, so callbacks enabled before ON_CREATE take effect.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val onBackInvokedDispatcher = BundleCompat.Api33Impl.getOnBackInvokedDispatcher(secondValue as ComponentActivity)
                    val dispatcher = firstValue as OnBackPressedDispatcher
                    dispatcher.invokedDispatcher = onBackInvokedDispatcher
                    dispatcher.updateBackInvokedCallbackState(dispatcher.hasEnabledCallbacks)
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
            else -> {
                val permissions = secondValue as List<*>
                // firstValue holds the event to react to, so which event triggers this branch is
                // set at construction.
                if (event == firstValue as Lifecycle.Event) {
                    // Re-read the status of every permission that is not granted yet.
                    for (item in permissions) {
                        val permissionState = item as MutablePermissionState
                        // Granted entries are skipped, so a granted status is never overwritten
                        // here. A non-permission item in the list throws partway through, after
                        // earlier items have already been updated.
                        if (permissionState.status != PermissionStatus.Granted) {
                            val permissionStatus = permissionState.getPermissionStatus()
                            permissionState.status = permissionStatus
                        }
                    }
                }
            }
        }
    }
}
