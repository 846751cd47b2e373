package de.quaririx.app.ui.screens.profiltyp

import androidx.compose.runtime.DisposableEffectResult

// Tells the view model that the dialog left the composition.
internal class ProfilTypDialogDispose(
    private val vm: ProfilTypViewModel,
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        vm.dialogZu()
    }
}
