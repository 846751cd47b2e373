/*
 * Shows one text label for the host controls, using the optional bingo fields string when
 * isBoardGame is true and the answer string otherwise.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun NativeStreamGameOverlayHostControlsLabel(isBoardGame: Boolean) {
    Text(
        if (isBoardGame) stringResource(R.string.nsgame_bingo_fields_optional)
        else stringResource(R.string.nsgame_answer)
    )
}
