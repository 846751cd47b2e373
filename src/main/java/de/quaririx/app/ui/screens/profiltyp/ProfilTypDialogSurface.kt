/*
 * Fills the whole screen with the theme background and hands the view model, both callbacks and
 * the dialog's state holders unchanged to ProfilTypDialogContent. They are passed as State objects
 * rather than values, so the content reads them itself.
 */
package de.quaririx.app.ui.screens.profiltyp

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import de.quaririx.app.ui.theme.bwBackground

@Composable
internal fun ProfilTypDialogSurface(
    vm: ProfilTypViewModel,
    onDismiss: () -> Unit,
    onPlatin: () -> Unit,
    zustand: State<ProfilTypZustand>,
    sendet: State<String?>,
    modelFrage: MutableState<Boolean>,
    fehler: State<TypFehler?>,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = bwBackground,
    ) {
        ProfilTypDialogContent(
            vm = vm,
            onDismiss = onDismiss,
            onPlatin = onPlatin,
            zustandState = zustand,
            sendetState = sendet,
            modelFrageState = modelFrage,
            fehlerState = fehler,
        )
    }
}
