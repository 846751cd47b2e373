/*
 * Draws a white 12 sp label from R.string.dm_verwerfen; ComposableSingletonsDmMedienBlasenKt5
 * renders identical text.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

internal object DmVerwerfenText {
@Composable
internal operator fun RowScope.invoke() {
    // White is fixed rather than taken from the theme, so the label keeps this color under any
    // theme.
    Text(stringResource(R.string.dm_verwerfen), color = Color.White, fontSize = 12.sp)
}
}
