package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

@Composable
internal fun ClipPlayerDeleteButton(
    onDelete: () -> Unit,
    showDelete: MutableState<Boolean>,
) {
    // Clears the dialog flag before onDelete runs. Keyed on onDelete, so a new callback replaces
    // the remembered lambda instead of calling a stale one.
    val deleteClicked = remember(onDelete) {
        {
            showDelete.value = false
            onDelete()
        }
    }
    AktionsKnopf(
        onClick = deleteClicked,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFFEF4444),
        ),
        content = { Text(stringResource(R.string.clipsfeed_delete_clip)) },
    )
}
