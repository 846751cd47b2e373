/*
 * Implements the (Beitrag, Ablageziel) -> Unit function type. Each call forwards both arguments,
 * plus the stored view model and question state, to PlanerKalenderScreenAbgelegt.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.planer.Beitrag

internal class PlanerKalenderScreen5_2_1_7_1(
    val vm: PlanerViewModel,
    val aufhebenFrageDelegate: MutableState<Beitrag?>,
) : (Beitrag, Ablageziel) -> Unit {
    override fun invoke(beitrag: Beitrag, zielId: Ablageziel) { PlanerKalenderScreenAbgelegt(vm, aufhebenFrageDelegate, beitrag, zielId) }
}
