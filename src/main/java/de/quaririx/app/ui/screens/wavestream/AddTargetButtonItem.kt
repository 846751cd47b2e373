/*
 * Renders a full-width outlined button as a LazyColumn item whose only effect is to set the
 * caller's showAddDialog state to true. Whatever reads that state is then recomposed, so the
 * dialog's visibility lives outside this item. The item never sets the state back to false; that
 * is left to the state's owner.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/** Lazy-Item-Lambda aus WaveStreamScreen: Button, der den Dialog zum Hinzufügen eines Ziels öffnet. */
internal class AddTargetButtonItem(
    private val showAddDialog: androidx.compose.runtime.MutableState<Boolean>,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        // remember keeps one onClick lambda across recompositions, so the button gets the same
        // callback each time. It captures showAddDialog from the first composition, which holds
        // because the property is fixed for the object's life.
        OutlinedButton(
            onClick  = remember { { showAddDialog.value = true } },
            modifier = Modifier.fillMaxWidth(),
            shape    = RoundedCornerShape(10.dp),
            colors   = ButtonDefaults.outlinedButtonColors(
                contentColor   = bwBlue,
            ),
            border   = BorderStroke(1.dp, bwBlue.copy(alpha = 0.4f)),
        ) {
            // Passing null as the content description marks the icon as decorative, so
            // accessibility services announce only the text label next to it.
            Icon(Icons.Default.Add, null, Modifier.size(16.dp))
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.wavestream_add_target))
        }
    }
}
