package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState

private class FototauschLambda4(
    private val source: Any,
    private val state: MutableState<Any?>,
    private val classId: Int) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) : Unit {
        // classId decides the casts: 0 needs a List and LazyListScope, 1 a Selfie phase and Int
        // progress, others an ArrayList and LazyGridScope.
        when (classId) {
            0 -> listContent(
                source as List<*>,
                state,
                arg as LazyListScope?
            )
            // Fortschritt des Fototauschs in die Phase übernehmen
            1 -> state.value = FtPhase.Arbeitet((source as FtPhase.Selfie).vorlage, arg as Int?)
            else -> gridContent(
                source as ArrayList<*>,
                state,
                arg as LazyGridScope?
            )
        }
    }
}
