/*
 * Shows a text button labelled "Abbrechen". A tap sets the shared deleteFor state back to null, so
 * no post is left marked for deletion.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.CpPost

@Composable
internal fun CancelButton(deleteFor: MutableState<CpPost?>) {
    val onClick: () -> Unit = remember {
        {
            deleteFor.value = null
        }
    }
    TextButton(onClick = onClick) {
        Text("Abbrechen")
    }
}
