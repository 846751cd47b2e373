/*
 * Confirms the model question: a click hides it and asks the view model to switch the model type
 * on.
 */
package de.quaririx.app.ui.screens.profiltyp

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

@Composable
internal fun ProfilTypDialogPlatinButton(
    vm: ProfilTypViewModel,
    modelFrage: MutableState<Boolean>,
) {
    // The lambda is rebuilt only when vm changes.
    val onClickBedingung: () -> Unit = remember(vm) {
        {
            // The question closes before the request is started.
            modelFrage.value = false
            vm.setzen(TYP_MODEL, true)
        }
    }
    TextButton(onClick = onClickBedingung) {
        Text(
            modifier = Modifier,
            text = AppTexte.s(R.string.profiltyp_model_bestaetigen),
        )
    }
}
