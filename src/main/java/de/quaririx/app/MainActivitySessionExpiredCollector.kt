/*
 * Clears the activity's token store each time a Unit value is emitted.
 */
package de.quaririx.app

import kotlinx.coroutines.flow.FlowCollector

class MainActivitySessionExpiredCollector<T>(private val activity: MainActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
                    activity.tokenStore.clear()
    }
}
