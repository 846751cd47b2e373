/*
 * Draws a 12 sp label from R.string.kam_original_verwenden in KameraFarben.cyan, usable only
 * inside row content.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.kamera.KameraFarben

internal object DmOriginalVerwendenText {
/**
 * Calling it needs a RowScope receiver plus this object in scope, since it is a member extension.
 */
@Composable
internal operator fun RowScope.invoke() {
    Text(stringResource(R.string.kam_original_verwenden), color = KameraFarben.cyan, fontSize = 12.sp)
}
}
