/*
 * Shows the sticker search label from the ed_sticker_suchen string resource, with default text
 * styling.
 */
package de.quaririx.app.ui.editor

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource


import de.quaririx.app.R

@Composable
internal fun StickerBlattSuchenLabel() {
    Text(stringResource(R.string.ed_sticker_suchen))
}
