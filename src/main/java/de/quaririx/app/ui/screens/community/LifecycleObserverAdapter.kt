/*
 * Forwards each lifecycle event to one of two handlers picked by classId, passing the owner and
 * event along unchanged.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverAdapter(
    private val target: Any,
    private val classId: Int
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (classId) {
            // Any classId but 0 casts target to CommunityViewModel, so a mismatched target throws
            // ClassCastException on the first event.
            0 -> handleLiteLifecycleEvent(target as MutableState<*>, source, event)
            else -> handleTableLifecycleEvent(target as CommunityViewModel, source, event)
        }
    }
}
