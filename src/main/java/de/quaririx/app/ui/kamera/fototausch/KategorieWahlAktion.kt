/*
 * Click action that selects category k by writing it into the shared nullable category state.
 */
package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.runtime.MutableState

private class KategorieWahlAktion(
    private val k: String,
    private val kat: MutableState<String?>) : Function0<Unit> {

    override fun invoke() : Unit {
        kat.value = k
    }
}
