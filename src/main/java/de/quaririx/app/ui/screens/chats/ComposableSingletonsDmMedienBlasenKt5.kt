/*
 * Draws a 12 sp white label from R.string.dm_verwerfen inside row content, matching
 * DmVerwerfenText exactly.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

internal object ComposableSingletonsDmMedienBlasenKt5 {
/**
 * As a member extension, calling it needs both this object and a RowScope as receivers.
 */
@Composable
internal operator fun RowScope.invoke() {
    Text(stringResource(R.string.dm_verwerfen), color = Color.White, fontSize = 12.sp)
}
}
