/*
 * Click action that picks a template by moving the phase to Selfie. selfieUpload later reads the
 * template from that phase.
 */
package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.runtime.MutableState

import de.quaririx.app.editor.FototauschVorlage

private class VorlageWahlAktion(
    private val vorlage: FototauschVorlage,
    private val phase: MutableState<FtPhase>) : Function0<Unit> {

    override fun invoke() : Unit {
        phase.value = FtPhase.Selfie(vorlage)
    }
}
