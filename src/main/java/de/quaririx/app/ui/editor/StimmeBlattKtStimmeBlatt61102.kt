/*
 * Draws the inside of an outlined button that toggles a preview, reading the shared preview flag
 * on every recomposition. Because the icon and the label both read the same state value, they
 * always switch together.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

internal class `StimmeBlattKt$StimmeBlatt$6$1$10$2`(
    @JvmField internal val `$vorschau$delegate`: MutableState<Boolean>
) {

    // Button content: play/stop icon, spacer and the matching label.
    @Composable
    operator fun invoke(`$this$OutlinedButton`: RowScope) {
        // When the flag is true, this shows Stop with the stop label; when false, PlayArrow with
        // the listen label. The icon has no content description.
        Icon(if (`$vorschau$delegate`.value) Icons.Filled.Stop
                else Icons.Filled.PlayArrow, null)
        Spacer(Modifier.width(6.dp))
        // The label is drawn in white whatever the button's own content colour is.
        Text(stringResource(
                if (`$vorschau$delegate`.value) R.string.ed_vo_stopp_vorschau
                else R.string.ed_vo_anhoeren), color = Color.White)
    }
}
