/*
 * Picks one of two screen callbacks by classId and casts first and second to what that case needs.
 * Case 0 registers a lifecycle observer that reloads premium status on each resume. Any other id
 * builds a checkout WebView from the two strings and the given Context.
 */
package de.quaririx.app.ui.screens.premium

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PremiumLiveScreenLambda5(
    private val classId: Int,
    private val first: Any,
    private val second: Any
) : Function1<Any, Any> {
    override fun invoke(value: Any): Any = when (this.classId) {
        0 -> with(value as DisposableEffectScope) {
            val lifecycleOwner = first as LifecycleOwner
            val viewModel = second as PremiumLiveViewModel
            // Reloads the premium status whenever the app comes back to the foreground.
            val obs = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) viewModel.loadPremiumStatus()
            }
            lifecycleOwner.lifecycle.addObserver(obs)
            // Receives the same owner and observer that were just registered.
            ObserverDisposable(lifecycleOwner, obs)
        }
        else -> createWebView(first as String, second as String, value as Context)
    }
}
