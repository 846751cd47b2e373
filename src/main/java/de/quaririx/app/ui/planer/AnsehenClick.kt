/*
 * Click handler that, when invoked, puts its entry into the ansehen state so observers show it.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.planer.ArchivEintrag

private class AnsehenClick(
    private val ansehen: MutableState<ArchivEintrag?>,
    private val eintrag: ArchivEintrag,
) : () -> Unit {

    override fun invoke() {
        ansehen.value = eintrag
    }
}
