/*
 * Refreshes the activity's picture-in-picture parameters on every emitted pair and ignores the
 * pair's contents.
 */
package de.quaririx.app

import de.quaririx.app.pip.PipManager
import kotlinx.coroutines.flow.FlowCollector

class MainActivityPipParamsCollector<T>(private val activity: MainActivity) : FlowCollector<Pair<*, *>> {
    override suspend fun emit(value: Pair<*, *>) {
                    PipManager.updateParams(activity)
    }
}
