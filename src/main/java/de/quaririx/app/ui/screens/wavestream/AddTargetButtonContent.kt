/*
 * Emits an 18 dp add icon, an 8 dp gap and the localized add-target label as sibling children with
 * no container of their own, so the calling scope arranges them.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

@Composable
internal fun AddTargetButtonContent() {
    // The content description is null because the label beside it already names the action, so
    // screen readers announce only the text.
    Icon(
        Icons.Filled.Add,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.wavestream_add_target))
}
