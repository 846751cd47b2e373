/*
 * Shows a cancel button that closes the model confirmation question by setting the shared
 * modelFrage flag to false.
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
internal fun ProfilTypDialogAbbrechenButton(modelFrage: MutableState<Boolean>) {
    // Remembered without a key, so the lambda keeps the first modelFrage it saw.
    val onClickBedingung = remember { { modelFrage.value = false } }
    TextButton(onClick = onClickBedingung) {
        Text(
            modifier = Modifier,
            text = AppTexte.s(R.string.abbrechen),
        )
    }
}
