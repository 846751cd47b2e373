package de.quaririx.app.ui.screens.upload

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextTertiary

// Plus-Symbol im Kontaktfeld: hervorgehoben, sobald eine Eingabe vorliegt.
internal fun uploadContactAddIcon(state: UploadUiState): @Composable () -> Unit = {
    Icon(
        Icons.Outlined.Add,
        contentDescription = null,
        tint = if (state.contactInput.isNotBlank()) WbNeonBlue else WbTextTertiary,
    )
}
