/*
 * Forwards each WelleEreignis that a flow emits straight into the given zustand via ereignis.
 */
package de.quaririx.app.ui.components.wellemachen

import kotlinx.coroutines.flow.FlowCollector

private class RememberWelleMachenCollector(val zustand: WelleMachenZustand) : FlowCollector<WelleEreignis> {
        override suspend fun emit(value: WelleEreignis) {
            zustand.ereignis(value)
        }
    }
